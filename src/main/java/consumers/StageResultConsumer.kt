package consumers

import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import eventdetails.CyclingEventDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands a cycling stage's loaded tour to its screen's view model.
 */
class StageResultConsumer(private val viewModel: CyclingEventDetailsViewModel) : Consumer<TournamentStageEntity> {
    override fun accept(stage: TournamentStageEntity) {
        viewModel.onStageLoaded(stage)
    }
}
