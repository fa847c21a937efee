/*
 * Lists statistics for the leagues the user follows and lets them open a league or manage that
 * list. A fragment-scoped view model holds the list state and the JSON of the league IDs last
 * loaded. onViewCreated observes the state and attaches the adapter kept on the fragment. It then
 * either starts a background load when the selected IDs changed, or re-posts the items already
 * held.
 */
package com.pridato.tv2.ui.statistics.overview

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import adapter.LeagueAdapter
import adapter.LeagueItem
import adapter.ListItem
import bindingfragment.BaseBindingFragment
import listeners.ManageLeaguesClickListener as p_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsScreen
import databinding.FragmentStatsOverviewBinding
import errors.StatsErrorHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import items.SpacerItem
import listeners.LeagueClickListener
import loaders.StatsLoader
import mappers.FollowedLeaguesMapper
import navigation.NavigationHelper
import observers.LiveDataObserver
import scrolling.ScrollToTop
import statsoverview.StatsOverviewState
import statsoverview.StatsOverviewViewModel

class StatsOverviewFragment : BaseBindingFragment(), ScrollToTop {

    private val viewModel: StatsOverviewViewModel by viewModels { viewModelFactory() }

    /**
     * Stable IDs are set here, before the adapter is attached to any RecyclerView, since
     * RecyclerView rejects that change once it observes the adapter.
     */
    private val adapter = LeagueAdapter<LeagueItem>().apply {
        setHasStableIds(true)
    }

    override fun provideBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_stats_overview, null, false)
        // ID of the view being looked up, reported if it is missing
        var missingId = R.id.fab_manage_leagues
        val fabManageLeagues: FloatingActionButton? = ViewBindings.findChildViewById(view, R.id.fab_manage_leagues)
        if (fabManageLeagues != null) {
            missingId = R.id.loading_progress_bar
            val loadingProgressBar: ContentLoadingProgressBar? =
                ViewBindings.findChildViewById(view, R.id.loading_progress_bar)
            if (loadingProgressBar != null) {
                missingId = R.id.stats_overview
                val statsOverview: RecyclerView? = ViewBindings.findChildViewById(view, R.id.stats_overview)
                if (statsOverview != null) {
                    return FragmentStatsOverviewBinding(
                        view as CoordinatorLayout,
                        fabManageLeagues,
                        loadingProgressBar,
                        statsOverview
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The adapter outlives each view, so it is detached from the RecyclerView being destroyed
     * before the super call and no longer stays registered with that view.
     */
    override fun onDestroyView() {
        (binding!! as FragmentStatsOverviewBinding).statsOverview.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        NavigationHelper.trackScreen(this, navController(), navHostId(), AppAnalyticsScreen.STATS_OVERVIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the load below posts any state.
        viewModel.state.observe(viewLifecycleOwner, LiveDataObserver(this))
        (binding!! as FragmentStatsOverviewBinding).run {
            fabManageLeagues.setOnClickListener(p_2(this@StatsOverviewFragment))

            statsOverview.apply {
                adapter = this@StatsOverviewFragment.adapter
                layoutManager = LinearLayoutManager(context)
            }
            adapter.clickListener = LeagueClickListener(this@StatsOverviewFragment)

        }

        // Reload only when the selected leagues changed since the last load,
        // otherwise re-post the items already shown
        val model = viewModel
        val lifecycleOwner = viewLifecycleOwner
        val selectedLeagueIds = model.leagueRepository.selectedLeagueIds()
        // The comparison is on serialized text, so the same IDs in another iteration order count
        // as changed. IDs 3 and 7 serialize as [3,7] and match only a stored string equal to that.
        if (Gson().toJson(selectedLeagueIds) != model.loadedLeagueIdsJson) {
            val leagueIds = model.leagueRepository.selectedLeagueIds()
            model.state.postValue(StatsOverviewState.Loading)
            // The same list instance is posted in the Loaded state and handed to both loaders
            // below.
            val items = listOf<ListItem>(SpacerItem(3))
            model.state.postValue(StatsOverviewState.Loaded(items))
            // Each ID is mapped on an io thread, and the subscribe-side loader receives every
            // mapped value. The doOnComplete loader runs once after the last ID, and at once for
            // an empty ID list; errors go to the error handler. The disposable is held by the view
            // model, so the load follows its lifetime, not the view's.
            model.disposables.add(
                Observable.fromIterable(leagueIds)
                    .map(FollowedLeaguesMapper(model))
                    .doOnComplete(StatsLoader(model, leagueIds, items))
                    .subscribeOn(Schedulers.io())
                    .subscribe(StatsLoader(model, items, lifecycleOwner), StatsErrorHandler(model))
            )
        } else {
            // If the state is not Loaded, for example still Loading or never set, an empty list is
            // posted instead.
            val currentItems = (model.state.value as? StatsOverviewState.Loaded)?.items
            model.state.postValue(StatsOverviewState.Loaded(currentItems ?: emptyList()))
        }

    }

    /**
     * Smoothly scrolls the list back to its first position, DEFAULT_POSITION 0.
     */
    override fun scrollToTop() {
        (binding!! as FragmentStatsOverviewBinding).statsOverview.smoothScrollToPosition(DEFAULT_POSITION)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
