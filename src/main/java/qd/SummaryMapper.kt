package qd

import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import sd.HeadToHeadState
import sd.HeaderState

/**
 * Builds a match summary from its event: the header (with each team's goals, by the scoring
 * team), and the timeline of its incidents, latest first; with highlights only, just the incidents the service marks as important.
 */
class SummaryMapper {

    fun map(event: EventEntity, highlightsOnly: Boolean): SummaryState {
        val goals = event.regularGoalIncident.sortedBy { it.elapsedTime ?: 0 }
        val (homeGoals, awayGoals) = goals.partition { it.participant?.id == event.homeTeam?.participant?.id }
        val header = HeaderState(
            eventId = event.id.orEmpty(),
            homeTeamId = event.homeTeam?.participant?.id,
            homeTeamName = event.homeTeam?.name,
            awayTeamId = event.awayTeam?.participant?.id,
            awayTeamName = event.awayTeam?.name,
            homeGoals = HeadToHeadState(homeGoals),
            awayGoals = HeadToHeadState(awayGoals),
            status = event.status,
            elapsedMinutes = event.elapsedMinutes,
            startDate = event.startDate,
            channelName = event.programs?.firstOrNull { it.channel != null || it.channelName != null }?.channelDisplayName,
            vodAssetId = event.playableAsset.takeIf { event.shouldShowVodButton },
            highlightsOnly = highlightsOnly,
            tournamentId = event.tournamentStage?.tournamentSeason?.tournamentTemplate?.id,
        )
        val timeline = event.incidents.orEmpty()
            .filter { !highlightsOnly || it.isImportant }
            .sortedWith(compareByDescending<IncidentEntity> { it.elapsedTime ?: 0 }.thenByDescending { it.sortOrder ?: 0 })
            .map { TimelineItem(it) }
        return SummaryState(header, timeline)
    }
}
