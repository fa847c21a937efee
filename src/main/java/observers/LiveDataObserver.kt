package observers

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.ui.cycling.eventDetails.summary.CyclingEventSummaryFragment
import eventsummary.CommentItem
import eventsummary.CyclingEventSummaryViewModel
import eventsummary.SummaryHeaderItem
import league.LeagueAdapter
import league.LeagueItem

/**
 * Shows a cycling stage's summary: the head (status and "listen") and the live comments, newest
 * first; ends the pull to refresh whether or not the event loaded.
 */
class LiveDataObserver(private val fragment: CyclingEventSummaryFragment) : Observer<EventEntity?> {

    override fun onChanged(value: EventEntity?) {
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
}
