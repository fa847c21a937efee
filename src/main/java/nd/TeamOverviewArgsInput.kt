package nd

import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.domain.entities.rs2.SportType

/** What a match's page is opened with: the match, its tournament stage, whether it has a table, the sport. */
data class TeamOverviewArgsInput(
    val event: EventEntity,
    val tournamentStageId: String?,
    val hasTable: Boolean,
    val sportType: SportType?,
)
