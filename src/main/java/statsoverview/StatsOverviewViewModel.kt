package statsoverview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import adapter.ListItem
import app.live.rs2.ResultsRepository
import com.google.gson.Gson
import com.pridato.tv2.MelmevoApplication
import io.reactivex.rxjava3.disposables.CompositeDisposable
import leagues.LeagueRepository

/**
 * The statistics overview: a card per followed league, the followed leagues (from the app's
 * preferences), and which of them the shown cards were loaded for.
 */
class StatsOverviewViewModel(application: Application) : AndroidViewModel(application) {

    val repository = ResultsRepository()
    val leagueRepository = LeagueRepository((application as MelmevoApplication).preferenceStorage)
    val disposables = CompositeDisposable()

    val state = MutableLiveData<StatsOverviewState>()

    /** The followed league ids (as JSON) the shown cards were loaded for; null before a load. */
    var loadedLeagueIdsJson: String? = null

    /** The first rows of the load in progress, and its rows so far (those plus the cards loaded). */
    private var loadBase: List<ListItem>? = null
    private var loadRows: List<ListItem> = emptyList()

    /** Adds a league's [card] to the rows of the load that began with [base], and shows them. */
    @Synchronized
    fun addCard(base: List<ListItem>, card: ListItem) {
        if (loadBase !== base) {
            loadBase = base
            loadRows = base
        }
        loadRows = loadRows + card
        state.postValue(StatsOverviewState.Loaded(loadRows))
    }

    /** Ends the load that began with [base]: keeps which leagues its cards are of, and shows them. */
    @Synchronized
    fun finishLoad(base: List<ListItem>, leagueIds: List<String>) {
        loadedLeagueIdsJson = Gson().toJson(leagueIds)
        state.postValue(StatsOverviewState.Loaded(if (loadBase === base) loadRows else base))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
