package statsoverview

import adapter.ListItem

/**
 * What the statistics overview shows: its cards loading, or the rows loaded so far.
 */
sealed class StatsOverviewState {
    object Loading : StatsOverviewState()

    data class Loaded(val items: List<ListItem>) : StatsOverviewState()
}
