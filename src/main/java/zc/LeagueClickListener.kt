package zc

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import adapters.LeagueItem
import com.pridato.tv2.R
import md.MatchItem
import overview.TournamentItem
import wd.TableRowItem

/**
 * Opens what a tapped row of a league's lists stands for: a match opens its match details, a table line its team, a
 * tournament of the live overview its league. The screen navigates only where its navigation graph has that route.
 */
class LeagueClickListener(private val fragment: Fragment) : adapters.LeagueClickListener {

    override fun onItemClicked(item: LeagueItem) {
        when (item) {
            is MatchItem -> navigate(R.id.action_global_matchDetailsFragment, matchDetailsArguments(item))
            is TournamentItem -> navigate(R.id.action_global_leagueFragment, item.leagueArguments())
            is TableRowItem -> item.row.participant?.id?.let { teamId ->
                navigate(
                    R.id.action_global_teamOverviewFragment,
                    Bundle().apply {
                        putInt("sportTypeId", item.sportTypeId)
                        putString("teamId", teamId)
                        putString("teamName", item.row.participant?.name.orEmpty())
                    },
                )
            }
        }
    }

    private fun matchDetailsArguments(item: MatchItem): Bundle {
        val event = item.event
        return Bundle().apply {
            putString("eventId", event.id.orEmpty())
            putString("tournamentStageId", item.tournamentStageId.orEmpty())
            putStringArray(
                "boldIds",
                listOfNotNull(event.homeTeam?.participant?.id, event.awayTeam?.participant?.id).toTypedArray(),
            )
            putBoolean("hasTable", event.tournamentStage?.hasTable ?: true)
            putInt("sportTypeId", event.sportType.id)
        }
    }

    private fun navigate(actionId: Int, arguments: Bundle) {
        if (!fragment.isAdded) return
        val navController = runCatching { fragment.findNavController() }.getOrNull() ?: return
        if (navController.currentDestination?.getAction(actionId) != null) {
            navController.navigate(actionId, arguments)
        }
    }
}
