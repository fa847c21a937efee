package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.ui.cycling.eventDetails.summary.CyclingEventSummaryFragment
import com.pridato.tv2.ui.statistics.overview.StatsOverviewFragment
import databinding.FragmentStatsOverviewBinding
import eventsummary.CommentItem
import eventsummary.CyclingEventSummaryViewModel
import eventsummary.SummaryHeaderItem
import league.LeagueAdapter
import league.LeagueItem
import statsoverview.StatsOverviewState

/**
 * Renders one screen's state: [kind] 0 a cycling stage's summary, 1 the statistics overview.
 */
class LiveDataObserver private constructor(private val fragment: Fragment, private val kind: Int) : Observer<Any?> {

    /**
     * Shows a cycling stage's summary: the head (status and "listen") and the live comments, newest
     * first; ends the pull to refresh whether or not the event loaded.
     */
    constructor(fragment: CyclingEventSummaryFragment) : this(fragment, 0)

    /** Shows the statistics overview: the loading bar while its cards load, then the rows loaded. */
    constructor(fragment: StatsOverviewFragment) : this(fragment, 1)

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> showSummary(fragment as CyclingEventSummaryFragment, value as EventEntity?)
            else -> showStatsOverview(fragment as StatsOverviewFragment, value as StatsOverviewState)
        }
    }

    private fun showSummary(fragment: CyclingEventSummaryFragment, value: EventEntity?) {
        if (!fragment.hasBinding()) return
        val binding = fragment.binding
        binding.swipeRefresh.isRefreshing = false
        if (value == null) return
        val viewModel = ViewModelProvider(fragment, fragment.viewModelFactory)[CyclingEventSummaryViewModel::class.java]
        val comments = value.incidents.orEmpty()
            .sortedWith(compareByDescending<com.pridato.tv2.domain.entities.rs2.IncidentEntity> { it.timestamp }
                .thenByDescending { it.sortOrder })
            .map { CommentItem(it) }
        @Suppress("UNCHECKED_CAST")
        val adapter = binding.commentsContainer.adapter as? LeagueAdapter<LeagueItem> ?: return
        adapter.setItems(listOf<LeagueItem>(SummaryHeaderItem(value) { viewModel.listen() }) + comments)
    }

    private fun showStatsOverview(fragment: StatsOverviewFragment, value: StatsOverviewState) {
        if (!fragment.hasBinding()) return
        val binding = fragment.binding as FragmentStatsOverviewBinding
        when (value) {
            StatsOverviewState.Loading -> binding.loadingProgressBar.show()
            is StatsOverviewState.Loaded -> {
                binding.loadingProgressBar.hide()
                @Suppress("UNCHECKED_CAST")
                (binding.statsOverview.adapter as? LeagueAdapter<LeagueItem>)?.setItems(value.items)
            }
        }
    }
}
