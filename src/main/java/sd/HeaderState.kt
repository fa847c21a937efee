package sd

import com.pridato.tv2.domain.entities.rs2.EventStatusType
import org.threeten.bp.LocalDateTime

/**
 * What a match summary's header shows: the two teams and each one's goals, the match's state
 * (kick-off, minute, full time), the channel it is on, the replay that can be played (null: none yet), the state of the
 * highlights switch, and the tournament (whose sponsor item may go above the header).
 */
data class HeaderState(
    val eventId: String,
    val homeTeamId: String?,
    val homeTeamName: String?,
    val awayTeamId: String?,
    val awayTeamName: String?,
    val homeGoals: HeadToHeadState,
    val awayGoals: HeadToHeadState,
    val status: EventStatusType,
    val elapsedMinutes: Int?,
    val startDate: LocalDateTime?,
    val channelName: String?,
    val vodAssetId: Long?,
    val highlightsOnly: Boolean,
    val tournamentId: String?,
)
