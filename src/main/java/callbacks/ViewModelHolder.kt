package callbacks

import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import cyclingoverall.CyclingTournamentOverallViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands a loaded cycling tour to its screen's view model.
 */
class ViewModelHolder(private val viewModel: CyclingTournamentOverallViewModel) : Consumer<TournamentStageEntity> {
    override fun accept(stage: TournamentStageEntity) {
        viewModel.onTournamentLoaded(stage)
    }
}
