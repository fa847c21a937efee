package listeners

import adapters.LeagueItem
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.StatsType
import com.pridato.tv2.ui.favourites.league.ManageFavouriteLeaguesFragment
import com.pridato.tv2.ui.statistics.overview.StatsOverviewFragment
import leagues.LeagueRowItem
import statsoverview.StatsCardItem
import statstype.StatsTypeArgs
import utils.navigateTo

/**
 * A tapped row of the statistics overview (a league's card opens its top scorers, where the
 * screen's navigation graph has that route) or of the followed-leagues editor (a league is
 * followed, or no longer followed).
 */
class LeagueClickListener private constructor(private val fragment: Fragment) : adapters.LeagueClickListener {

    constructor(fragment: StatsOverviewFragment) : this(fragment as Fragment)

    constructor(fragment: ManageFavouriteLeaguesFragment) : this(fragment as Fragment)

    override fun onItemClicked(item: LeagueItem) {
        when (item) {
            is StatsCardItem -> openTopScorers(item)
            is LeagueRowItem -> (fragment as ManageFavouriteLeaguesFragment).viewModel.toggle(item.league.id.orEmpty())
        }
    }

    private fun openTopScorers(item: StatsCardItem) {
        val stageId = item.stage.id ?: return
        if (!fragment.isAdded) return
        val navController = runCatching { fragment.findNavController() }.getOrNull() ?: return
        navController.navigateTo(
            R.id.action_navigation_statsOverview_to_statsType,
            StatsTypeArgs(StatsType.TOP_SCORER.name, item.stage.name, stageId).toBundle(),
        )
    }
}
