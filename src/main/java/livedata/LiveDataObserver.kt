/*
 * Renders LiveData values into one of two fragments, picked by the kind that each public
 * constructor fixes, so the fragment casts in onChanged match; the private constructor keeps other
 * pairings out. The editor path sets the spinner, the empty text and the adapter rows from a
 * ManageLeaguesState. The tour path builds a pager from three lists, labels, pages and tab types.
 * These must grow in step so that a tab type's index is also its page index. Both paths return
 * early when the fragment has no binding.
 */
package livedata

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.SportStandingType
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import com.pridato.tv2.ui.cycling.stages.CyclingStagesFragment
import com.pridato.tv2.ui.cycling.standings.CyclingStandingsFragment
import com.pridato.tv2.ui.cycling.tournamentDetails.CyclingNavigationType
import com.pridato.tv2.ui.cycling.tournamentDetails.CyclingTournamentOverallFragment
import com.pridato.tv2.ui.favourites.league.ManageFavouriteLeaguesFragment
import databinding.FragmentCyclingTournamentOverallBinding
import databinding.FragmentManageFavouriteLeaguesBinding
import league.LeagueAdapter
import league.LeagueItem
import leagues.ManageLeaguesState
import stagelist.CyclingStagesFragmentArgs

/**
 * Renders one screen's state: [kind] 0 a loaded cycling tour, 1 the followed-leagues editor's list.
 */
class LiveDataObserver private constructor(private val fragment: Fragment, private val kind: Int) : Observer<Any> {

    /**
     * Shows a loaded cycling tour: a stages tab, then one tab per jersey that has a standing, and
     * opens the tab the screen was asked for (the stages when that jersey has none).
     */
    constructor(fragment: CyclingTournamentOverallFragment) : this(fragment, 0)

    /**
     * Shows the followed-leagues editor's leagues: the spinner while they load, then the rows that
     * match the search, or the no-result text when none does.
     */
    constructor(fragment: ManageFavouriteLeaguesFragment) : this(fragment, 1)

    override fun onChanged(value: Any) {
        when (kind) {
            0 -> showTour(fragment as CyclingTournamentOverallFragment, value as TournamentStageEntity)
            else -> showLeagues(fragment as ManageFavouriteLeaguesFragment, value as ManageLeaguesState)
        }
    }

    private fun showLeagues(fragment: ManageFavouriteLeaguesFragment, value: ManageLeaguesState) {
        if (!fragment.hasBinding()) return
        val binding = fragment.binding as FragmentManageFavouriteLeaguesBinding
        binding.progressBar.visibility = if (value.loading) View.VISIBLE else View.GONE
        // Shown only once loading is over with zero matching rows, so it does not flash during the
        // first load.
        binding.noResultText.visibility = if (!value.loading && value.items.isEmpty()) View.VISIBLE else View.GONE
        // as? yields null when the recycler has no adapter of this type, and the rows then stay as
        // they were.
        @Suppress("UNCHECKED_CAST")
        (binding.recyclerview.adapter as? LeagueAdapter<LeagueItem>)?.setItems(value.items)
    }

    private fun showTour(fragment: CyclingTournamentOverallFragment, value: TournamentStageEntity) {
        if (!fragment.hasBinding()) return
        val binding = fragment.binding as FragmentCyclingTournamentOverallBinding
        val standings = value.standings.orEmpty()

        val labels = mutableListOf(R.string.cycling_tab_stages)
        val pages = mutableListOf<Fragment>(
            CyclingStagesFragment().apply {
                // The stage's events go to the stages page as JSON text; a null id is sent as an
                // empty string.
                arguments = CyclingStagesFragmentArgs(Gson().toJson(value.events.orEmpty()), value.id.orEmpty()).toBundle()
            },
        )
        val tabs = mutableListOf(CyclingNavigationType.STAGES)
        // JERSEYS fixes the tab order after stages. A jersey gets a tab when any standing has its
        // regular or live type: standings of types SPRINT_JERSEY_LIVE and YOUTH_JERSEY give the
        // tabs stages, sprint, youth.
        JERSEYS.forEach { (jersey, label, types) ->
            if (standings.any { it.type in types }) {
                labels += label
                pages += CyclingStandingsFragment().apply {
                    arguments = CyclingStandingsFragment.createArguments(standings, jersey)
                }
                // Added together with its label and page, so index i of all three lists is the
                // same tab.
                tabs += jersey
            }
        }

        binding.viewPager.adapter = fragment.TournamentPagerAdapter(fragment.childFragmentManager, labels, pages)
        // Opens the requested type's tab; in the example above YOUTH_JERSEY is index 2. A jersey
        // without standings gives -1, so the stages tab at 0 opens.
        binding.viewPager.currentItem = tabs.indexOf(fragment.navArgs.navigationBy).coerceAtLeast(0)
        binding.loading.visibility = View.GONE
    }

    private companion object {
        /**
         * Each entry pairs a navigation type and tab label with the standing types that count as
         * that jersey.
         */
        val JERSEYS = listOf(
            Triple(CyclingNavigationType.YELLOW_JERSEY, R.string.cycling_jersey_yellow,
                listOf(SportStandingType.YELLOW_JERSEY, SportStandingType.YELLOW_JERSEY_LIVE)),
            Triple(CyclingNavigationType.SPRINT_JERSEY, R.string.cycling_jersey_sprint,
                listOf(SportStandingType.SPRINT_JERSEY, SportStandingType.SPRINT_JERSEY_LIVE)),
            Triple(CyclingNavigationType.MOUNTAIN_JERSEY, R.string.cycling_jersey_mountain,
                listOf(SportStandingType.MOUNTAIN_JERSEY, SportStandingType.MOUNTAIN_JERSEY_LIVE)),
            Triple(CyclingNavigationType.YOUTH_JERSEY, R.string.cycling_jersey_youth,
                listOf(SportStandingType.YOUTH_JERSEY, SportStandingType.YOUTH_JERSEY_LIVE)),
        )
    }
}
