/*
 * Shows a searchable list of leagues in a recycler, inside a layout with a toolbar, a progress bar
 * and a no-result text. The adapter is created with the fragment and given stable ids before any
 * view exists. Each new view attaches the adapter and sets the item click, query-text, navigation
 * and touch listeners. It also observes the view model's leagues state through LiveDataObserver.
 * The adapter is detached from the recycler when the view is destroyed, and each resume logs a
 * screen view to analytics.
 */
package com.pridato.tv2.ui.favourites.league

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseBindingFragment
import com.google.android.material.appbar.MaterialToolbar
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsScreen
import leagues.LeagueListTouchListener
import leagues.ManageFavouriteLeaguesViewModel
import leagues.NavigationClickListener
import leagues.QueryTextListener
import leagues.RecyclerTouchListener
import databinding.FragmentManageFavouriteLeaguesBinding
import listadapter.LeagueAdapter
import adapters.LeagueItem
import helpers.NavigationHelper
import livedata.LiveDataObserver
import listeners.LeagueClickListener

class ManageFavouriteLeaguesFragment: BaseBindingFragment() {

    companion object {
        const val DEFAULT_ARG = 0
    }

    val viewModel: ManageFavouriteLeaguesViewModel by viewModels { viewModelFactory() }
    /**
     * Lives as long as the fragment, outlasting each view, which is why onDestroyView detaches it.
     */
    private val leagueAdapter = LeagueAdapter<LeagueItem>()

    init {
        // setHasStableIds throws once the adapter has observers, so it must run here, before any
        // RecyclerView registers with it.
        leagueAdapter.setHasStableIds(true)
    }

    // Binds the inflated layout, failing with the name of the first missing view
    override fun createBinding(): ViewBinding {
        // Inflated with no parent and not attached; the root is then cast to LinearLayout.
        val view = layoutInflater.inflate(R.layout.fragment_manage_favourite_league, null, false)
        var id = R.id.no_result_text
        val noResultText = ViewBindings.findChildViewById<TextView>(view, R.id.no_result_text)
        if (noResultText != null) {
            // The root is passed to the binding twice, as the root and as contentLayout, which
            // later gets a touch listener.
            val layout = view as LinearLayout
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            if (progressBar != null) {
                id = R.id.recyclerview
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerview)
                if (recyclerView != null) {
                    id = R.id.search_view
                    val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.search_view)
                    if (searchView != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            return FragmentManageFavouriteLeaguesBinding(
                                layout, noResultText, layout, progressBar, recyclerView, searchView, toolbar
                            )
                        }
                    }
                }
            }
        }
        // Gives the exception the full resource name of the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        (binding!! as FragmentManageFavouriteLeaguesBinding).recyclerview.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a screen view is logged each time the fragment returns to the
        // foreground.
        NavigationHelper.logScreenView(
            this,
            analyticsTracker(),
            analyticsConfig(),
            AppAnalyticsScreen.STATS_MANAGE_FAVORITE_LEAGUES
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!! as FragmentManageFavouriteLeaguesBinding).toolbar.apply {
            title = getString(R.string.add_or_remove_league)
            setNavigationOnClickListener(NavigationClickListener(this@ManageFavouriteLeaguesFragment, this))
        }

        (binding!! as FragmentManageFavouriteLeaguesBinding).recyclerview.apply {
            adapter = leagueAdapter
            // With default settings this is a vertical list.
            layoutManager = LinearLayoutManager(context)
        }

        // Reassigned on each view creation, replacing any listener left from an earlier view on
        // the same adapter.
        leagueAdapter.onItemClickListener = LeagueClickListener(this)

        // Tied to the view lifecycle, so a recreated view does not pile up duplicate observers.
        viewModel.leaguesState.observe(viewLifecycleOwner, LiveDataObserver(this))

        (binding!! as FragmentManageFavouriteLeaguesBinding).searchView.apply {
            // A tap anywhere on the search view expands it for typing, not only a tap on its icon.
            setOnClickListener { isIconified = false }
            setOnQueryTextListener(QueryTextListener(this@ManageFavouriteLeaguesFragment))
        }

        (binding!! as FragmentManageFavouriteLeaguesBinding).contentLayout.setOnTouchListener(LeagueListTouchListener)

        (binding!! as FragmentManageFavouriteLeaguesBinding).recyclerview.setOnTouchListener(RecyclerTouchListener)

    }
}
