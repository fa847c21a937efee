/*
 * Shows the matches of one tournament stage in a RecyclerView. On view creation it attaches a
 * LeagueAdapter, observes matchesLiveData and asks the view model to fetch the stage only if
 * loadedMatches is still null, so a recreated view reuses data the view model already holds. When
 * an AllMatchesLoaded state arrives, its items replace the adapter's content, the list scrolls to
 * the current round and the loading container is swapped for the list.
 */
package com.pridato.tv2.ui.live.league

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import bf.BaseBindingFragment
import jc.FragmentMatchesInSeasonBinding
import md.MatchesInSeasonFragmentArgs
import md.MatchesViewModel
import nf.LeagueAdapter
import nf.LeagueListItem
import of.BindingViewHolder
import zc.LeagueClickListener

class MatchesInSeasonFragment : BaseBindingFragment<FragmentMatchesInSeasonBinding>() {
    private val viewModel: MatchesViewModel by viewModels { viewModelFactory() }
    /**
     * Created with the fragment, not the view, so the same adapter and its items are reattached
     * each time the view is rebuilt.
     */
    private val seasonAdapter = LeagueAdapter<BindingViewHolder<ViewBinding>>().apply {
        setHasStableIds(true)
    }

    private val args by navArgs<MatchesInSeasonFragmentArgs>()

    override fun inflateBinding(): FragmentMatchesInSeasonBinding {
        return FragmentMatchesInSeasonBinding.inflate(layoutInflater)
    }

    /**
     * The adapter is cleared before the new items are set, then the list scrolls so the current
     * round sits 60 pixels below the top; a layout manager that is not linear skips the scroll.
     */
    private fun showSeasonMatches(items: List<LeagueListItem>, currentStageRoundIndex: Int) {
        seasonAdapter.clear()
        seasonAdapter.items = (items)

        (binding.seasonList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            currentStageRoundIndex,
            60
        )
        binding.loadingContainer.visibility = View.GONE
        binding.seasonList.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // The adapter outlives the view as a field, so it is detached from the old RecyclerView
        // here, and onViewCreated attaches it to the new one.
        binding.seasonList.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.seasonList) {
            layoutManager = LinearLayoutManager(context)
            adapter = seasonAdapter
        }
        viewModel.matchesLiveData.observe(viewLifecycleOwner, this::onMatches)
        // Set on every view creation, so the listener always refers to this fragment.
        seasonAdapter.listener = LeagueClickListener(this)
        val matchesViewModel = viewModel
        val tournamentStageId = args.tournamentStageId
        // Load only when nothing has been loaded yet
        if (matchesViewModel.loadedMatches == null) {
            matchesViewModel.fetchMatches(tournamentStageId)
        }
    }

    private fun onMatches(matchesViewState: MatchesViewState?) {
        // Only AllMatchesLoaded is handled; any other state, or null, leaves the loading container
        // showing.
        when (matchesViewState) {

            is MatchesViewState.AllMatchesLoaded -> showSeasonMatches(
                matchesViewState.items,
                matchesViewState.indexOfCurrentRound
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
