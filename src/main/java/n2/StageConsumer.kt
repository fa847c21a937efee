package n2

import app.logging.Timber
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import io.reactivex.functions.Consumer
import md.LeagueViewModel

/** Hands the league screen's loaded stage [stageId] to its view model. */
class StageConsumer(private val viewModel: LeagueViewModel, private val stageId: String) : Consumer<TournamentStageEntity> {
    override fun accept(stage: TournamentStageEntity) {
        Timber.d("League stage %s loaded", stageId)
        viewModel.onStageLoaded(stage)
    }
}
