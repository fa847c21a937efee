package mappers

import com.pridato.tv2.domain.entities.rs2.EventEntity
import items.StageItem

/**
 * Turns a stage of a tour into its list row.
 */
fun interface EventMapper {
    fun map(event: EventEntity, tournamentStageId: String): StageItem
}
