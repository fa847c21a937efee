/*
 * Shows one match as swipeable tabs: a summary page, a lineup page and, when the arguments say the
 * stage has a table, a standings page. The fragment list and the tab-title list are built side by
 * side in the same order, and the pager adapter pairs them by index. The companion builds the
 * argument bundle that this fragment later reads back through its navigation arguments. Closing
 * the screen is reported to analytics once, when the fragment itself is destroyed.
 */
package com.pridato.tv2.ui.live.matchdetails

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import bf.BaseBindingFragment
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.ui.live.matchdetails.summary.SummaryFragment
import com.pridato.tv2.ui.live.matchdetails.team.EventLineupFragment
import com.pridato.tv2.ui.live.table.StageTableFragment
import jc.FragmentMatchDetailsBinding
import nd.TeamOverviewArgsInput
import pd.MatchDetailsArgs
import pd.MatchDetailsTabListener
import qd.SummaryArgs
import wd.StageTableArgs

class MatchDetailsFragment : BaseBindingFragment<FragmentMatchDetailsBinding>() {

    /**
     * Filled from the bundle made by buildArguments, so missing ids arrive as empty strings and a
     * missing sport type as 0.
     */
    val args: MatchDetailsArgs by navArgs()

    override fun inflateBinding() = FragmentMatchDetailsBinding.inflate(layoutInflater)

    override fun onDestroy() {
        analytics().trackEvent(AppAnalyticsEvent.MATCH_CLOSE)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tabs are linked to the pager before it has an adapter; they fill in from
        // getPageTitle once the adapter is assigned below.
        binding.tabs.setupWithViewPager(binding.viewPager)

        val fragments: MutableList<Fragment> = mutableListOf(
            SummaryFragment().apply {
                // The summary page gets only the event and sport type ids, while the lineup page
                // receives this fragment's whole argument bundle.
                arguments = SummaryArgs.Builder(
                    this@MatchDetailsFragment.args.eventId,
                    this@MatchDetailsFragment.args.sportTypeId
                )
                    .build().toBundle()
            },
            EventLineupFragment().apply {
                arguments = this@MatchDetailsFragment.args.toBundle()
            },
        )
        // Must stay index-aligned with fragments: getCount uses this list's size, so an extra
        // title would make getItem index past the end of fragments.
        val titlesIds: MutableList<Int> = mutableListOf(R.string.match_details_tab_summary, R.string.match_details_tab_team)
        if (args.hasTable) {
            val standingsFragment = StageTableFragment()
            // The bold ids passed here are the home and away participant ids from buildArguments.
            standingsFragment.arguments = StageTableArgs.Builder(
                args.tournamentStageId,
                args.sportTypeId,
                false,
                args.boldIds
            ).build().toBundle()
            fragments.add(standingsFragment)
            titlesIds.add(R.string.match_details_tab_table)
        }

        // The child fragment manager keeps the pages nested inside this fragment's lifecycle.
        binding.viewPager.adapter = PagerAdapter(childFragmentManager, titlesIds, fragments)

        // Back press
        binding.buttonBack.setOnClickListener { Navigation.findNavController(it).navigateUp() }

        // Tab selected
        binding.tabs.addOnTabSelectedListener(MatchDetailsTabListener(this))
    }

    /**
     * With this behavior, only the visible page is resumed, so work a page starts in onResume,
     * such as the summary's polling, runs only while its tab is shown.
     */
    inner class PagerAdapter(
        manager: FragmentManager,
        private val labels: List<Int>,
        private val fragments: List<Fragment>,
    ) : FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = labels.size
        /**
         * Returns the instances created in onViewCreated rather than building new ones per call.
         */
        override fun getItem(position: Int) = fragments[position]
        override fun getPageTitle(position: Int) = getString(labels[position])
    }

    companion object {
        @JvmStatic
        fun buildArguments(input: TeamOverviewArgsInput): Bundle {
            val event: EventEntity = input.event
            // An event without an away team gives bold ids of [homeId, ""].
            return MatchDetailsArgs.Builder(
                event.id ?: "",
                input.tournamentStageId ?: "",
                arrayOf(event.homeTeam?.participant?.id ?: "", event.awayTeam?.participant?.id ?: ""),
                input.hasTable,
                input.sportType?.id ?: 0,
            ).build().toBundle()
        }
    }

}
