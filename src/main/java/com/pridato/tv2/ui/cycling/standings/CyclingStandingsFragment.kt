/*
 * Shows cycling standings, one jersey classification at a time, in a list fed by a ViewModel.
 * Callers build the arguments with createArguments: the standings list as JSON plus the jersey to
 * preselect. onViewCreated attaches the adapter and observes jerseyLiveData for the items and
 * click listener to show. Only while the ViewModel has no current jersey does it decode the JSON,
 * apply the live-jersey filters and keep renderable types. It then stores the entities, items and
 * header on the ViewModel and selects the jersey. Because the setup is guarded this way, a
 * recreated view reuses the ViewModel's existing state instead of rebuilding it.
 */
package com.pridato.tv2.ui.cycling.standings

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import base.BaseBindingFragment

import com.google.gson.Gson
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.SportStandingType
import com.pridato.tv2.domain.entities.rs2.StandingEntity
import com.pridato.tv2.domain.entities.rs2.renderableJerseys
import com.pridato.tv2.ui.cycling.tournamentDetails.CyclingNavigationType

import java.io.Serializable

import databinding.StandingsBinding

import adapters.LeagueAdapter

import holders.BindingHolder

import standingslist.JerseyHeader
import standingslist.MountainJerseyFilter
import standingslist.SprintJerseyFilter
import standingslist.StandingsCallback
import standingslist.StandingsFragmentArgs
import standingslist.StandingsItems
import standingslist.StandingsViewModel
import standingslist.YellowJerseyFilter
import standingslist.YouthJerseyFilter

class CyclingStandingsFragment : BaseBindingFragment() {
    /**
     * Scoped to the fragment, so it survives view recreation and keeps the standings state set up
     * below.
     */
    private val viewModel: StandingsViewModel by viewModels { viewModelFactory }
    private val adapter = LeagueAdapter<BindingHolder<ViewBinding>>().apply { setHasStableIds(true) }
    private val args: StandingsFragmentArgs by navArgs()

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_cycling_standings, null, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.standings)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.standings)
            )
        return StandingsBinding(view as ConstraintLayout, recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with((binding as StandingsBinding).recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CyclingStandingsFragment.adapter
        }

        // Registered before the early return, so a recreated view still receives what the
        // ViewModel publishes; tying it to viewLifecycleOwner stops updates once the view is
        // destroyed.
        viewModel.jerseyLiveData.observe(viewLifecycleOwner,
            Observer {
                adapter.setItems(it.items)
                // The listener arrives untyped and is cast here; a null listener stays null.
                adapter.clickListener = it.clickListener as StandingsCallback?
            })

        if (args.standingsJson.isEmpty()) return

        val eventList = Gson().fromJson(args.standingsJson, Array<StandingEntity>::class.java).toList()
        val standingsViewModel = viewModel
        val selectedJersey = args.preselectJersey

        // The standings are set up only once, on the first selected jersey
        if (standingsViewModel.currentJersey == null) {
            standingsViewModel.currentJersey = selectedJersey
            // A mutable copy, so the removals below leave eventList unchanged for the presence
            // checks that follow.
            val standings = ArrayList<StandingEntity>(eventList)
            // Each filter runs only if the list has an entry of that jersey's live type. For
            // example, a list with a YELLOW_JERSEY_LIVE entry gets YellowJerseyFilter applied,
            // while a list without one is left as is by that step.
            if (eventList.firstOrNull { it.type == SportStandingType.YELLOW_JERSEY_LIVE } != null) {
                standings.removeAll(YellowJerseyFilter)
            }
            if (eventList.firstOrNull { it.type == SportStandingType.SPRINT_JERSEY_LIVE } != null) {
                standings.removeAll(SprintJerseyFilter)
            }
            if (eventList.firstOrNull { it.type == SportStandingType.MOUNTAIN_JERSEY_LIVE } != null) {
                standings.removeAll(MountainJerseyFilter)
            }
            if (eventList.firstOrNull { it.type == SportStandingType.YOUTH_JERSEY_LIVE } != null) {
                standings.removeAll(YouthJerseyFilter)
            }
            // Applied after the live filtering, keeping only types listed in renderableJerseys.
            standingsViewModel.currentEntities = standings.filter { it.type in renderableJerseys }

            // Both values were assigned just above, so these non-null reads depend on that order
            // being kept.
            val currentJersey = standingsViewModel.currentJersey!!
            val currentEntities = standingsViewModel.currentEntities!!
            standingsViewModel.standingsItems =
                StandingsItems(currentEntities, currentJersey, StandingsCallback(standingsViewModel))
            standingsViewModel.jerseyHeader = JerseyHeader(currentJersey)
            // Runs last, after the items and header are already stored on the ViewModel.
            standingsViewModel.selectJersey(standingsViewModel.currentJersey!!)
        }
    }

    override fun onDestroyView() {
        (binding as StandingsBinding).recyclerView.adapter = null
        // Runs after the recycler view's adapter reference is cleared, since the adapter field
        // outlives the view.
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_POSITION = 0

        /**
         * This method creates bundle arguments for CyclingStandingsFragment.
         *
         * It converts given standing list to Json format. It also adds type of that jersey that needs to be
         * preselected in the view
         *
         * @param standingList Standing data for all available jersey's
         * @param jerseyToSelect Jersey that is preselected when the fragment is opened
         */
        @JvmStatic
        fun createArguments(
            standingList: List<StandingEntity>?,
            jerseyToSelect: CyclingNavigationType
        ): Bundle {
            // A null list becomes an empty string, which makes onViewCreated skip the standings
            // setup.
            val json = standingList?.let { Gson().toJson(it) } ?: ""

            return Bundle().apply {
                putString("standingsJson", json)
                // The keys must match the navigation argument names read through navArgs. The
                // jersey is stored as Parcelable if its class allows, otherwise as Serializable,
                // and any other type throws.
                if (Parcelable::class.java.isAssignableFrom(CyclingNavigationType::class.java)) {
                    putParcelable("preselectJersey", Parcelable::class.java.cast(jerseyToSelect))
                } else if (Serializable::class.java.isAssignableFrom(CyclingNavigationType::class.java)) {
                    putSerializable("preselectJersey", Serializable::class.java.cast(jerseyToSelect))
                } else {
                    throw UnsupportedOperationException(
                        CyclingNavigationType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
        }
    }
}
