/*
 * Shows a cycling tournament's stages as a vertical list. createBinding inflates the layout and
 * fails if the recycler view is missing. onViewCreated then attaches the fragment-owned adapter,
 * decodes the events passed as a JSON navigation argument, sorts them and hands them to the
 * adapter as stage items tagged with the stage id. onDestroyView detaches the adapter, because the
 * adapter lives on with the fragment after the view is gone.
 */
package com.pridato.tv2.ui.cycling.stages

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import base.BaseBindingFragment

import com.google.gson.Gson
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.EventEntity

import databinding.StagesBinding

import adapters.EventBoxClickListener
import adapters.LeagueAdapter

import holders.BindingHolder

import mappers.EventMapper

import items.StageItem

import stagelist.CyclingStagesFragmentArgs
import stagelist.EventComparator
import stagelist.NoOpItemClickListener

class CyclingStagesFragment : BaseBindingFragment() {
    lateinit var mapper: EventMapper
    /**
     * Created once per fragment instance, so it outlives each view; stable ids are switched on
     * before any recycler view attaches it.
     */
    private val adapter = LeagueAdapter<BindingHolder<ViewBinding>>().apply { setHasStableIds(true) }
    private val args: CyclingStagesFragmentArgs by navArgs()
    private val itemClickListener: EventBoxClickListener = NoOpItemClickListener

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_cycling_stages, null, false)
        // A missing view fails at once with its resource name, rather than causing a null or cast
        // error later.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.cycling_stages_recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.cycling_stages_recycler_view)
            )
        return StagesBinding(view as ConstraintLayout, recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as StagesBinding).recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CyclingStagesFragment.adapter
        }

        // With an empty argument the list stays empty, and the click listener below is never set.
        if (args.eventJson.isEmpty()) return
        val eventList = Gson().fromJson(args.eventJson, Array<EventEntity>::class.java).toList()

        val stageId = args.tournamentStageId
        // Each event is wrapped with the same stage id, e.g. three events and stage id 7 give
        // three StageItems that all carry 7.
        adapter.setItems(eventList.sortedWith(EventComparator()).map { StageItem(it, stageId) })

        adapter.clickListener = itemClickListener
    }

    override fun onDestroyView() {
        (binding as StagesBinding).recyclerView.adapter = null
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
