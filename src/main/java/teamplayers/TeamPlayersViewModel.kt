/*
 * Fetches the team's players and wraps each one in a PlayerRowItem, passing the team id so the row
 * can show the right shirt number. The order is the service's order.
 */
package teamplayers

import adapters.LeagueItem
import app.live.rs2.ResultsApi
import io.reactivex.rxjava3.core.Single
import teamoverview.TeamTabViewModel

/**
 * A team's players tab: its squad.
 */
class TeamPlayersViewModel : TeamTabViewModel() {
    override fun fetch(api: ResultsApi, teamId: String): Single<List<LeagueItem>> =
        api.getTeamPlayers(teamId).map { players -> players.map { PlayerRowItem(it, teamId) } }
}
