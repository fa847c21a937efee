package teamtable

import adapters.LeagueItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.live.rs2.ResultsApi
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import io.reactivex.rxjava3.core.Single
import selector.SelectorProvider
import selector.SelectorState
import teamoverview.TeamTabViewModel
import wd.TableRowItem

/**
 * A team's table tab: the tables of the stages the team plays in, one at a time; the stages are
 * the selector it offers (the first is shown first).
 */
class TeamTableViewModel : TeamTabViewModel(), SelectorProvider {

    @Volatile
    private var stages: List<TournamentStageEntity> = emptyList()

    private val selector = MutableLiveData<SelectorState>()
    val selectorData: LiveData<SelectorState> get() = selector

    override fun fetch(api: ResultsApi, teamId: String): Single<List<LeagueItem>> =
        api.getTeamStages(teamId).map { loaded ->
            stages = loaded
            selector.postValue(SelectorState(stages.map { it.name.orEmpty() }, 0))
            stages.firstOrNull()?.let(TableRowItem::rowsOf).orEmpty()
        }

    override fun select(index: Int) {
        val stage = stages.getOrNull(index) ?: return
        selector.value = SelectorState(stages.map { it.name.orEmpty() }, index)
        rows.value = TableRowItem.rowsOf(stage)
    }
}
