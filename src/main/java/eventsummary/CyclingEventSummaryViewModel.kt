package eventsummary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.rs2.ResultsApi
import com.pridato.tv2.domain.entities.rs2.EventEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A cycling stage's live summary: the last loaded event (its incidents are the live comments), the
 * requests to load it again (true when the radio was asked for), and the subscriptions of the
 * resumed screen.
 */
class CyclingEventSummaryViewModel : ViewModel() {

    val api: ResultsApi = ResultsApi.fromRemoteConfig()
    val disposables = CompositeDisposable()

    private val updateRequests = PublishSubject.create<Boolean>()
    val updates: Observable<Boolean> get() = updateRequests

    private val eventState = MutableLiveData<EventEntity?>()
    /** The loaded event; null after a failed load, so the screen can stop its refresh indicator. */
    val eventLiveData: LiveData<EventEntity?> get() = eventState

    var event: EventEntity? = null
        private set

    fun refresh() = updateRequests.onNext(false)

    fun listen() = updateRequests.onNext(true)

    fun onEventLoaded(loaded: EventEntity) {
        event = loaded
        eventState.postValue(loaded)
    }

    fun onEventError(error: Throwable) {
        app.logging.Timber.e(error, "Cycling stage summary failed to load")
        eventState.postValue(event)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
