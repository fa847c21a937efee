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
            events.sortedWith(compareBy(nullsLast()) { it.startDate })
                .map { MatchItem(it, it.tournamentStage?.id) }
        }
}
