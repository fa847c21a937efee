package md

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.rs2.ResultsRepository
import app.logging.Timber
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import com.pridato.tv2.ui.live.league.Group
import com.pridato.tv2.ui.live.league.LeagueViewState
import io.reactivex.disposables.CompositeDisposable

/**
 * A league's screen: its stage (name, and the groups it has), loaded by the screen through
 * [repository] into [disposables]; and the group whose table was picked (null: the whole table).
 */
class LeagueViewModel : ViewModel() {

    val repository = ResultsRepository()
    val disposables = CompositeDisposable()

    private val league = MutableLiveData<LeagueViewState>(LeagueViewState.Loading)
    val leagueLiveData: LiveData<LeagueViewState> get() = league

    private val groups = MutableLiveData<List<Group?>>(emptyList())
    val groupsLiveData: LiveData<List<Group?>> get() = groups

    /** The group picked in the group menu; null for the whole table. */
    var tableGroup: Group? = null
        private set

    fun onStageLoaded(stage: TournamentStageEntity) {
        val stageGroups = Group.groupsOf(stage)
        groups.postValue(stageGroups)
        league.postValue(LeagueViewState.StageLoaded(stage.name.orEmpty(), stageGroups.size > 1))
    }

    fun onStageError(error: Throwable) {
        Timber.e(error, "League stage failed to load")
        league.postValue(LeagueViewState.Error(error))
    }

    fun toggleTableFor(group: Group?) {
        tableGroup = group
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
