package mappers

import adapter.ListItem
import io.reactivex.rxjava3.functions.Function
import statsoverview.StatsCardItem
import statsoverview.StatsOverviewViewModel

/**
 * A followed league's card: its current stage with player standings, fetched from the results
 * service (on the thread the overview's load runs on).
 */
class FollowedLeaguesMapper(private val viewModel: StatsOverviewViewModel) : Function<String, ListItem> {
    override fun apply(leagueId: String): ListItem =
        StatsCardItem(viewModel.repository.api.getCurrentStage(leagueId).blockingGet())
}
