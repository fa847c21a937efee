/*
 * Fills a cycling stage's screen when its tour arrives. It builds a list of tab titles and a
 * matching list of pages, hands both to the pager and links the tab strip to it. The observer
 * reads the binding, the arguments and the child fragment manager from the fragment it was made
 * for.
 */
package eventdetails

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import com.pridato.tv2.ui.cycling.eventDetails.CyclingEventDetailsFragment
import com.pridato.tv2.ui.cycling.eventDetails.summary.CyclingEventSummaryFragment
import com.pridato.tv2.ui.cycling.standings.CyclingStandingsFragment
import com.pridato.tv2.ui.cycling.tournamentDetails.CyclingNavigationType
import eventsummary.CyclingEventSummaryFragmentArgs

/**
 * Shows a cycling stage once its tour has loaded: a summary tab (the stage's live comments) and,
 * when the tour has standings, a standings tab opened on the yellow jersey; then drops the loading
 * cover.
 */
class LiveDataObserver(private val fragment: CyclingEventDetailsFragment) : Observer<TournamentStageEntity> {

    override fun onChanged(value: TournamentStageEntity) {
        // If the fragment has no binding (its view is gone), there is nothing to fill.
        if (!fragment.hasBinding()) return
        val binding = fragment.binding
        // The titles and pages are added in step, so the title at index i names the page at index
        // i.
        val titles = mutableListOf(fragment.getString(R.string.cycling_event_tab_summary))
        val pages = mutableListOf<Fragment>(
            CyclingEventSummaryFragment().apply {
                arguments = CyclingEventSummaryFragmentArgs(fragment.args.eventId).toBundle()
            },
        )
        // Null standings count as empty, which leaves only the summary tab.
        val standings = value.standings.orEmpty()
        if (standings.isNotEmpty()) {
            titles += fragment.getString(R.string.cycling_event_tab_standings)
            pages += CyclingStandingsFragment().apply {
                arguments = CyclingStandingsFragment.createArguments(standings, CyclingNavigationType.YELLOW_JERSEY)
            }
        }
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        binding.viewpager.adapter = CyclingEventDetailsFragment.TabPagerAdapter(fragment.childFragmentManager, titles, pages)
        binding.tabLayout.setupWithViewPager(binding.viewpager)
        binding.viewpager.currentItem = CyclingEventDetailsFragment.DEFAULT_INDEX
        // The loading cover is removed only after the pager and the tabs are set up.
        binding.loadingContainer.visibility = View.GONE
    }
}
