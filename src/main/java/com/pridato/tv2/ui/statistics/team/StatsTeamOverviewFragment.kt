/*
 * Shows a team's overview screen: a toolbar with the team name, a view pager with table, matches
 * and players tabs that each get the same navigation arguments, and a notification button for
 * sports that support push. onAttach takes the push handler from the application, and
 * onViewCreated reads it, so onAttach must run first. The subscription to push subscription
 * changes is held in a CompositeDisposable that onDestroyView clears. LiveData observers are bound
 * to viewLifecycleOwner. Selector providers are cast to TeamTableViewModel, and unobserving one
 * also resets this view model's selector state to empty.
 */
package com.pridato.tv2.ui.statistics.team

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.SportType
import databinding.TeamOverviewBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import javax.inject.Inject
import listeners.NavigationClickListener
import observers.SelectorDataObserver
import push.PushEventSubscriptionHandler
import selector.SelectorListener
import selector.SelectorProvider
import selector.SelectorState
import subscriptions.PushSubscriptionConsumer
import teammatches.TeamMatchesFragment
import teamoverview.TeamOverviewArgs
import teamoverview.TeamOverviewViewModel
import teamplayers.TeamPlayersFragment
import teamtable.TeamTableFragment
import teamtable.TeamTableViewModel
import utils.isPushSupported

class StatsTeamOverviewFragment : BaseBindingFragment(), SelectorListener {

    companion object {
        /**
         * Builds this screen's arguments; a null team id or name becomes an empty string through
         * orEmpty, so TeamOverviewArgs always gets non-null values.
         */
        fun newArguments(
            teamId: String?, teamName: String?,
            sportTypeId: Int
        ): Bundle {
            return TeamOverviewArgs.Builder(
                sportTypeId,
                teamId.orEmpty(),
                teamName.orEmpty()
            ).build().toBundle()
        }
    }

    private val navArgs by navArgs<TeamOverviewArgs>()
    private val viewModel: TeamOverviewViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var pushEventSubscriptionHandler: PushEventSubscriptionHandler

    private val disposables = CompositeDisposable()

    override fun createViewBinding(): ViewBinding =
        TeamOverviewBinding.inflate(layoutInflater)

    /**
     * Only a TeamTableViewModel is accepted; any other SelectorProvider fails the cast with a
     * ClassCastException.
     */
    override fun observeSelectorProvider(selectorProvider: SelectorProvider) {
        (selectorProvider as TeamTableViewModel).selectorData.observe(
            viewLifecycleOwner,
            SelectorDataObserver(this, selectorProvider)
        )
    }

    override fun unobserveSelectorProvider(selectorProvider: SelectorProvider) {
        val selectorData = (selectorProvider as TeamTableViewModel).selectorData
        // viewLifecycleOwnerLiveData holds null when no view exists, and then nothing is removed;
        // removeObservers drops every observer registered with that owner, not only the one added
        // in observeSelectorProvider.
        viewLifecycleOwnerLiveData.value?.let { selectorData.removeObservers(it) }

        // Resets the selector to an empty list with index 0.
        viewModel.selectorState.value = SelectorState(emptyList(), 0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must be set before onViewCreated, which reads the handler for the button state and the
        // change subscription.
        pushEventSubscriptionHandler = (context.applicationContext as MelmevoApplication).pushEventSubscriptionHandler
    }

    override fun onDestroyView() {
        // Disposes the push-change subscription from onViewCreated so it does not outlive the
        // view; clear, unlike dispose, leaves the container usable for the next view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!! as TeamOverviewBinding).apply {

            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            teamName.text = navArgs.teamName

            // Tab labels come from the adapter's getPageTitle.
            tabs.setupWithViewPager(viewPager)

            // This local shadows the binding's tabs for the rest of the block; each fragment gets
            // its own bundle from navArgs.toBundle(), and the order must match titles: index 0
            // table, 1 matches, 2 players.
            val tabs = listOf(
                TeamTableFragment().apply { arguments = navArgs.toBundle() },
                TeamMatchesFragment().apply { arguments = navArgs.toBundle() },
                TeamPlayersFragment().apply { arguments = navArgs.toBundle() }
            )
            val titles = listOf(
                R.string.match_details_tab_table,
                R.string.match_details_tab_matches,
                R.string.match_details_tab_players
            )

            // childFragmentManager nests the tab fragments inside this fragment.
            viewPager.adapter = TabPagerAdapter(childFragmentManager, titles, tabs)

            val sportTypeId = SportType.from(navArgs.sportTypeId)
            // For other sports the button keeps the visibility declared in the layout.
            if (isPushSupported(sportTypeId)) {
                notificationButton.isVisible = true

                val teamid = navArgs.teamId
                notificationButton.setButtonState(pushEventSubscriptionHandler.getSubscriptionState(teamid))
                notificationButton.setOnClickListener(NavigationClickListener(this@StatsTeamOverviewFragment, notificationButton))
            }

            // The empty error lambda and EMPTY_ACTION ignore errors and completion; only emitted
            // items reach PushSubscriptionConsumer.
            disposables.add(
                pushEventSubscriptionHandler.subscriptionChanges.subscribe(
                    PushSubscriptionConsumer(this@StatsTeamOverviewFragment),
                    { },
                    Functions.EMPTY_ACTION
                )
            )

            // Keeps the selector state observed for the lifetime of the view
            viewModel.selectorState.observe(viewLifecycleOwner) { }
        }
    }

    /**
     * getCount uses titles and getItem uses tabs, so both lists must have the same length; if
     * titles is longer, getItem throws IndexOutOfBoundsException.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible tab.
     */
    inner class TabPagerAdapter(
        fm: FragmentManager,
        val titles: List<Int>,
        val tabs: List<Fragment>,
    ) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = titles.size
        override fun getItem(position: Int) = tabs[position]
        /**
         * An inner class is needed here so that getString resolves against the enclosing fragment.
         */
        override fun getPageTitle(position: Int) = getString(titles[position])
    }
}
