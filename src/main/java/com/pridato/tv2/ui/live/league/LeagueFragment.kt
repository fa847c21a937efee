/*
 * Shows one tournament stage as a tabbed pager whose pages are picked by the leagueViewType
 * argument: a stage table plus a matches list, or only the matches list. The fragment list and the
 * title list are built in the same order, so TabPagerAdapter maps each position to both. For
 * MATCHES_AND_TABLE the stage is requested from the API, with the result handed to the view model;
 * leagueLiveData then sets the toolbar title and shows or hides the groups selector. That selector
 * opens a popup listing a table label followed by the groups from groupsLiveData, and a choice is
 * passed to toggleTableFor. For MATCHES the title comes straight from the arguments.
 */
package com.pridato.tv2.ui.live.league

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bf.BaseBindingFragment
import com.pridato.tv2.R
import com.pridato.tv2.ui.live.table.StageTableFragment
import com.pridato.tv2.ui.widget.IconButtonWithActionIndicator
import io.reactivex.rxkotlin.plusAssign
import jc.FragmentLeagueBinding
import md.LeagueFragmentArgs
import md.LeagueTabSelectedListener
import md.LeagueViewModel
import md.MatchesInSeasonFragmentArgs
import n2.StageConsumer
import s2.ScrollRunnable
import v9.ViewModelHolder
import wd.StageTableArgs as StageTableFragmentArgs

internal class LeagueFragment : BaseBindingFragment<FragmentLeagueBinding>() {

    private val viewModel: LeagueViewModel by viewModels { viewModelFactory() }
    private val args by navArgs<LeagueFragmentArgs>()
    /**
     * Kept so onDestroyView can dismiss a popup that is still open when the view goes away.
     */
    private var popupWindow: ListPopupWindow? = null
    private var fragments = mutableListOf<Fragment>()
    /**
     * -1 means no tab has been chosen yet, and onViewCreated then falls back to the
     * selectedTabIndex navigation argument.
     */
    private var selectedTabIndex = -1

    override fun inflateBinding(): FragmentLeagueBinding {
        return FragmentLeagueBinding.inflate(layoutInflater)
    }

    override fun onDestroyView() {
        // The popup is anchored to the groups selector, so it is dismissed and dropped before the
        // view it points at is destroyed.
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroyView()
    }

    private fun createMatchesFragment(): Fragment =
        MatchesInSeasonFragment().apply {
            arguments =
                MatchesInSeasonFragmentArgs.Builder(args.tournamentStageId).build().toBundle()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.groupsSelector.setOnClickListener { createAndShowMenu(binding.groupsSelector) }

        viewModel.leagueLiveData.observe(viewLifecycleOwner, this::onLeague)

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        binding.toolbar.setTitleTextAppearance(binding.toolbar.context, R.style.SmallHeading)

        // TabLayout builds its tabs from the pager adapter's page titles once the adapter set
        // below is attached.
        binding.tabs.setupWithViewPager(binding.viewPager)

        val tabFragments: List<Fragment> = when (args.leagueViewType) {
            LeagueViewType.MATCHES_AND_TABLE -> listOf(
                StageTableFragment().apply {
                    arguments =
                        StageTableFragmentArgs.Builder(
                            args.tournamentStageId,
                            args.sportTypeId
                        ).build().toBundle()
                },
                createMatchesFragment()
            )

            LeagueViewType.MATCHES ->
                listOf(createMatchesFragment())
        }
        fragments.addAll(tabFragments)

        // Titles follow the fragment order, so for MATCHES_AND_TABLE position 0 is the table and
        // position 1 the matches, and for MATCHES position 0 is the matches list.
        binding.viewPager.adapter = TabPagerAdapter(
            childFragmentManager,
            when (args.leagueViewType) {
                LeagueViewType.MATCHES_AND_TABLE -> listOf(
                    resources.getString(R.string.match_details_tab_table),
                    resources.getString(R.string.match_details_tab_matches)
                )
                LeagueViewType.MATCHES -> listOf(
                    resources.getString(R.string.match_details_tab_matches)
                )
            },
            tabFragments
        )

        // This local shadows the field; with the field still at -1 it takes args.selectedTabIndex,
        // so an argument of 1 in MATCHES_AND_TABLE targets the matches page.
        var selectedTabIndex = selectedTabIndex
        if (selectedTabIndex == -1) {
            // Check if we got a selected tabIndex argument
            selectedTabIndex = args.selectedTabIndex
        }
        if (shouldScrollToTab()) {
            // Posting with no delay runs the scroll later on the main thread, after the pager has
            // its adapter and tabs.
            binding.viewPager.postDelayed(ScrollRunnable(this, selectedTabIndex), 0)
        }

        binding.tabs.addOnTabSelectedListener(LeagueTabSelectedListener(this))

        if (args.leagueViewType == LeagueViewType.MATCHES_AND_TABLE) {
            val leagueViewModel = viewModel
            val tournamentStageId = args.tournamentStageId
            // The subscription goes into the view model's disposables rather than anything owned
            // by this view, and its results are handled by StageConsumer and ViewModelHolder.
            leagueViewModel.disposables += leagueViewModel.repository.api.getStage(tournamentStageId)
                .subscribe(StageConsumer(leagueViewModel, tournamentStageId), ViewModelHolder(leagueViewModel))
        } else {
            binding.toolbar.title = args.tournamentSeasonName
        }
    }

    /**
     * Only StageLoaded changes the screen, by setting the toolbar title and the selector's
     * visibility; Error and Loading leave the view as it is.
     */
    private fun onLeague(leagueViewState: LeagueViewState?) {
        when (leagueViewState) {
            is LeagueViewState.Error -> {

            }
            LeagueViewState.Loading -> {

            }
            is LeagueViewState.StageLoaded -> {
                binding.toolbar.title = leagueViewState.leagueName
                showGroups(leagueViewState.groupsAreSelectable)
            }
        }
    }

    private fun createAndShowMenu(groupsButton: IconButtonWithActionIndicator) {
        // A new popup is built on every click, and the field is set to it so onDestroyView can
        // find it.
        val listPopupWindow = ListPopupWindow(requireContext(), null)
        popupWindow = listPopupWindow
        listPopupWindow.apply {
            inputMethodMode = ListPopupWindow.INPUT_METHOD_NOT_NEEDED
            setDropDownGravity(Gravity.END)
            setOnDismissListener {
            }
            anchorView = groupsButton
            width = resources.getDimensionPixelOffset(R.dimen.groups_popup_width)
            // The groups are read once, as they stand when the menu opens, and both the labels and
            // the click handler use that same list.
            val groups = viewModel.groupsLiveData.value
            val groupsAdapter = GroupsAdapter(requireContext(), R.layout.list_item_round_name)
            // The first entry is the table label, so the groups are shifted down by one: with
            // three groups the adapter holds four rows, and row 2 is groups[1].
            groupsAdapter.addAll(
                listOf(resources.getString(R.string.stage_table_tab_list_label)) +
                        groups!!
                            .map { it!!.name }
            )
            setAdapter(groupsAdapter)
            setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->

                var data: Group? = null
                // Row 0, the table label, leaves data as null, so toggleTableFor receives null;
                // any other row maps to the group at position - 1.
                if (position != 0) {
                    data = groups!![position - 1]
                }

                viewModel.toggleTableFor(data)
                listPopupWindow.dismiss()
            }

            show()
        }
    }

    private fun showGroups(show: Boolean) {
        // When the selector is hidden, the toolbar gets an end margin instead, so the space it
        // used is not left empty.
        binding.groupsSelector.visibility = if (show) View.VISIBLE else View.GONE
        (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).marginEnd =
            if (show) 0 else resources.getDimensionPixelOffset(
                R.dimen.toolbar_end_margin_when_groups_disabled
            )
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed and the others
     * stay started. getCount comes from titles, so titles and fragments must be the same length.
     */
    private inner class TabPagerAdapter(
        fragmentManager: FragmentManager,
        private val titles: List<String>,
        private val fragments: List<Fragment>
    ) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = titles.size

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * The Builder takes the season name before the stage id, unlike this method's parameter
         * order, and hasGroups is always set to false.
         */
        fun createArguments(
            leagueViewType: LeagueViewType,
            sportTypeId: Int,
            tournamentStageId: String,
            tournamenetSeasonName: String,
            selectedTabIndex: Int
        ): Bundle {
            return LeagueFragmentArgs.Builder(
                leagueViewType,
                sportTypeId,
                tournamenetSeasonName,
                tournamentStageId,
                selectedTabIndex
            ).setHasGroups(false).build().toBundle()
        }

    }
}
