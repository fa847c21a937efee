package statstype

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.rs2.ResultsApi
import com.pridato.tv2.domain.entities.rs2.StatsType
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A statistics list of a tournament stage (top scorers, assists, cards, table): its ranked rows,
 * the stage itself, and the stages of its season.
 */
class StatsTypeViewModel : ViewModel() {

    /** Where the stage and its standings are loaded from. */
    class Repository(val service: ResultsApi = ResultsApi.fromRemoteConfig())

    val repository = Repository()
    val disposables = CompositeDisposable()

    /** The loaded stage; the player rows open profiles within it. */
    var tournamentStage: TournamentStageEntity? = null

    private val stats = MutableLiveData<StatsTypeState>()
    val statsState: LiveData<StatsTypeState> get() = stats

    private val stages = MutableLiveData<List<TournamentStageEntity>>()
    val tournamentStages: LiveData<List<TournamentStageEntity>> get() = stages

    /** Loads [stageId]'s standing of [statsType]'s type, ranked by its value field. */
    fun loadStats(stageId: String, statsType: StatsType) {
        stats.value = StatsTypeState.Loading
        disposables.add(
            repository.service.getTournamentStage(stageId).subscribe(
                { stage -> stats.postValue(StatsTypeState.Loaded(StatsRowItem.rowsOf(stage, statsType))) },
                StatsTypeErrorConsumer(this, 0),
            ),
        )
    }

    fun onStageLoaded(stage: TournamentStageEntity) {
        tournamentStage = stage
        stages.postValue(stage.tournamentSeason?.tournamentStages?.takeIf { it.isNotEmpty() } ?: listOf(stage))
    }

    fun onError(error: Throwable) {
        stats.postValue(StatsTypeState.Error(error))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
