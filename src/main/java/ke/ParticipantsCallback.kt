package ke

import com.pridato.tv2.domain.entities.rs2.ParticipantEntity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands a loaded person to the player profile's view model ([kind] 0, the only one used).
 */
class ParticipantsCallback(private val viewModel: PlayerStatsViewModel, private val kind: Int) : Consumer<ParticipantEntity> {
    override fun accept(person: ParticipantEntity) {
        when (kind) {
            else -> viewModel.onPersonLoaded(person)
        }
    }
}
