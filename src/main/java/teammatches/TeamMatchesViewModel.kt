package teammatches

import adapters.LeagueItem
import app.live.rs2.ResultsApi
import io.reactivex.rxjava3.core.Single
import md.MatchItem
import teamoverview.TeamTabViewModel

/**
 * A team's matches tab: its matches in order of kick-off, played and to come.
 */
class TeamMatchesViewModel : TeamTabViewModel() {
    override fun fetch(api: ResultsApi, teamId: String): Single<List<LeagueItem>> =
        api.getTeamEvents(teamId).map { events ->
            // copy() runs the constructors, which Gson skips: they set each side and its score.
            events.map { event -> event.copy(eventParticipant = event.eventParticipant?.map { it.copy() }) }
                .sortedWith(compareBy(nullsLast()) { it.startDate })
                .map { MatchItem(it, it.tournamentStage?.id) }
        }
}
