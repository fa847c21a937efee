package teamoverview

import adapters.LeagueItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.rs2.ResultsApi
import app.live.rs2.ResultsRepository
import app.logging.Timber
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * One tab of a team's overview: its rows, loaded once per team from the results service (none
 * when the load fails).
 */
abstract class TeamTabViewModel : ViewModel() {

    val repository = ResultsRepository()
    private val disposables = CompositeDisposable()
    private var teamId: String? = null

    protected val rows = MutableLiveData<List<LeagueItem>>()
    val items: LiveData<List<LeagueItem>> get() = rows

    fun load(teamId: String) {
        if (this.teamId == teamId) return
        this.teamId = teamId
        disposables.add(
            fetch(repository.api, teamId).subscribe(
                { loaded -> rows.postValue(loaded) },
                { error ->
                    Timber.e(error, "Team %s failed to load", teamId)
                    rows.postValue(emptyList())
                },
            ),
        )
    }

    /** The tab's rows for [teamId]. */
    protected abstract fun fetch(api: ResultsApi, teamId: String): Single<List<LeagueItem>>

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
