package overview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.live.rs2.ResultsRepository
import app.logging.Timber
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.domain.entities.rs2.SportType
import event.RefreshEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import league.LeagueItem
import org.threeten.bp.LocalDate

/**
 * The live overview: the tournaments with matches of the picked sport (at first the stored one)
 * on the picked day (at first today), reloaded when the day changes, when asked and every 30 s
 * while the screen is shown (the screen runs that chain and keeps it in [subscription]).
 */
class OverviewViewModel(application: Application) : AndroidViewModel(application) {

    private val preferences = (application as MelmevoApplication).preferenceStorage

    val repository = ResultsRepository()

    val sportTypeState = SportTypeState(preferences.defaultSportType())

    private val pickedDates = BehaviorSubject.createDefault(LocalDate.now())

    private val pickedDate = MutableLiveData<LocalDate>(pickedDates.value)
    val pickedDateState: LiveData<LocalDate> get() = pickedDate

    /** Emits the day now picked, and again each time another day is picked. */
    val refreshTrigger: Observable<*> get() = pickedDates

    /** Reloads the user asks for. */
    val refreshSubject: Subject<RefreshEvent> = PublishSubject.create()

    /** Whether each tournament row (by its stable id) is expanded. */
    val expandedItems: MutableMap<Long, Boolean> = mutableMapOf()

    private val tournaments = MutableLiveData<List<LeagueItem>>()
    val tournamentsLiveData: LiveData<List<LeagueItem>> get() = tournaments

    /** The screen's reload chain while it is resumed. */
    var subscription: Disposable? = null

    fun pickDate(date: LocalDate) {
        pickedDate.value = date
        pickedDates.onNext(date)
    }

    /** Shows [sportType] from now on and stores it as the default sport. */
    fun pickSport(sportType: SportType) {
        preferences.selectedSportType = com.pridato.tv2.domain.entities.favourite.SportType.from(sportType.id)
        sportTypeState.set(sportType)
    }

    fun onAutoRefresh() {
        Timber.d("Live overview: periodic reload of %s", pickedDates.value)
    }

    /** The rows of the day's tournaments of [sportType], each with its matches. */
    fun getOverview(sportType: SportType): Single<List<LeagueItem>> =
        repository.api.getOverview(sportType.id, pickedDates.value ?: LocalDate.now())
            .map { stages -> stages.map { TournamentItem(it, sportType, expandedItems) } }

    fun onOverviewLoaded(items: List<LeagueItem>) {
        tournaments.value = items
    }

    /** Shows no rows, so that the screen stops its loading state and no other day's rows stay. */
    fun onError(error: Throwable) {
        Timber.e(error, "Live overview of %s failed to load", pickedDates.value)
        tournaments.value = emptyList()
    }

    override fun onCleared() {
        subscription?.dispose()
        super.onCleared()
    }
}
