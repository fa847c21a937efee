package loaders

import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import io.reactivex.rxjava3.functions.Consumer
import statstype.StatsTypeViewModel

/**
 * Keeps a statistics list's loaded stage (asked for as [tournamentStageId]) in its view model.
 */
class TournamentStageConsumer(
    private val viewModel: StatsTypeViewModel,
    private val tournamentStageId: String,
) : Consumer<TournamentStageEntity> {
    override fun accept(stage: TournamentStageEntity) {
        viewModel.onStageLoaded(if (stage.id == null) stage.copy(id = tournamentStageId) else stage)
    }
}
