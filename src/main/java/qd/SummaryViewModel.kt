package qd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.live.rs2.ResultsRepository
import app.logging.Timber
import com.pridato.tv2.analytics.AppAnalyticsEventParam
import com.pridato.tv2.domain.entities.rs2.EventEntity
import event.Event
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import nf.LeagueItem

/**
 * A match's summary: the event as last loaded, the summary built from it (header and timeline),
 * its score line, and whether a pull to refresh is running. The screen polls [loadEvent] while it
 * is shown and hands each result to [onEventLoaded].
 */
class SummaryViewModel : ViewModel() {

    val repository = ResultsRepository()
    val summaryMapper = SummaryMapper()

    /** The screen's running loads (polling and refresh); cleared when it pauses. */
    val disposables = CompositeDisposable()

    val summaryState = MutableLiveData<SummaryState>()
    val timelineItems: LiveData<List<LeagueItem>> = summaryState.map { it.timeline }
    val score = MutableLiveData<Pair<String, String>>()

    private val refreshing = MutableLiveData<Event<Boolean>>()
    val refreshEvents: LiveData<Event<Boolean>> get() = refreshing

    /** The event as last loaded; null until the first load. */
    var event: EventEntity? = null
        private set

    var highlightsOnly = false

    /** The match the summary's analytics events are about. */
    val analyticsParams: List<Pair<AppAnalyticsEventParam, Any?>>
        get() = listOf(
            AppAnalyticsEventParam.MATCH_ID to event?.id,
            AppAnalyticsEventParam.MATCH_NAME to event?.analyticsMatchName,
            AppAnalyticsEventParam.MATCH_STATUS to event?.status?.name,
        )

    /** The event [eventId] from the results service, once per subscription. */
    fun loadEvent(eventId: String): Observable<EventEntity> = Observable.create { emitter ->
        val load = repository.api.getEvent(eventId).subscribe(
            { loaded -> emitter.onNext(loaded); emitter.onComplete() },
            { error -> emitter.tryOnError(error) },
        )
        emitter.setCancellable(load::dispose)
    }

    fun onEventLoaded(loaded: EventEntity) {
        event = loaded
        summaryState.value = summaryMapper.map(loaded, highlightsOnly)
        val started = loaded.status.isOngoing || loaded.status.isFinished
        score.value = if (started) Pair("${loaded.homeTeam?.score ?: 0}", "${loaded.awayTeam?.score ?: 0}") else Pair("", "")
        refreshing.value = Event(false)
    }

    fun onEventError(error: Throwable) {
        Timber.e(error, "Match summary failed to load")
        refreshing.value = Event(false)
    }

    /** Loads the event again now (pull to refresh). */
    fun refresh(eventId: String) {
        refreshing.value = Event(true)
        disposables.add(
            loadEvent(eventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onEventLoaded, ::onEventError),
        )
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
