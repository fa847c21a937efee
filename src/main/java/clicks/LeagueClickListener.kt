package clicks

import adapters.LeagueItem
import com.pridato.tv2.ui.statistics.tournament.statstype.StatsTypeFragment
import statstype.StatsRowItem

/**
 * Opens the player of a tapped line of a statistics list.
 */
class LeagueClickListener(private val fragment: StatsTypeFragment) : adapters.LeagueClickListener {
    override fun onItemClicked(item: LeagueItem) {
        if (item !is StatsRowItem) return
        val participant = item.row.participant ?: return
        val id = participant.id ?: return
        fragment.navigateToPlayer(id, participant.name.orEmpty(), item.sportTypeId)
    }
}
