package wd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.rs2.ResultsRepository
import app.logging.Timber
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import nf.LeagueItem

/**
 * A stage's table: the rows of the shown stage's league table, the stages of its season to pick
 * from, and the table request (stopped while the screen is paused, loaded again by refresh()).
 */
class StageTableViewModel : ViewModel() {

    val repository = ResultsRepository()
    private val disposables = CompositeDisposable()

    /** The table request in flight, if any. */
    var disposable: Disposable? = null

    /** The rounds the table is limited to; empty for the whole table. */
    var roundIds: List<String> = emptyList()

    /** The stage whose table is shown. */
    var currentStage: TournamentStageEntity? = null
        private set

    private val rows = MutableLiveData<List<LeagueItem>>()
    val tableItems: LiveData<List<LeagueItem>> get() = rows

    private val seasonStages = MutableLiveData<List<TournamentStageEntity>>()
    val stages: LiveData<List<TournamentStageEntity>> get() = seasonStages

    /** Loads [stageId] for its season's stages (the picker), itself when it names none. */
    fun loadStage(stageId: String) {
        disposables.add(
            repository.api.getTournamentStage(stageId).subscribe(
                { stage -> seasonStages.postValue(stage.tournamentSeason?.tournamentStages?.takeIf { it.isNotEmpty() } ?: listOf(stage)) },
                { error -> Timber.e(error, "Stage %s failed to load", stageId) },
            ),
        )
    }

    /** Loads the table of [stageId] and shows it. */
    fun loadTable(stageId: String) {
        disposable?.dispose()
        disposable = repository.api.getTournamentStage(stageId).subscribe(
            { stage ->
                currentStage = stage
                rows.postValue(TableRowItem.rowsOf(stage))
            },
            { error -> Timber.e(error, "Table of stage %s failed to load", stageId) },
        )
    }

    /** Loads the shown table again; nothing before a stage has been loaded. */
    fun refresh() {
        currentStage?.id?.let { loadTable(it) }
    }

    override fun onCleared() {
        disposable?.dispose()
        disposables.dispose()
        super.onCleared()
    }
}
