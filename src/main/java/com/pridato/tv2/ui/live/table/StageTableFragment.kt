/*
 * Shows a tournament stage's table as a list backed by a single league section. The view model is
 * fetched in onCreateView, before the base class builds the view, so it exists when onViewCreated
 * wires its table items and stages to two observers. The adapter and section are created with the
 * fragment and outlive its view. The list's adapter link and the popup are released in
 * onDestroyView. Data is refreshed in onResume, and the view model's disposable is disposed in
 * onPause.
 */
package com.pridato.tv2.ui.live.table

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListPopupWindow
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import bf.BaseBindingFragment
import nf.LeagueAdapter
import nf.LeagueItem
import nf.LeagueSection
import wd.StageTableArgs
import wd.StageTableObserver
import wd.StageTableViewModel
import zc.LeagueClickListener

class StageTableFragment : BaseBindingFragment<jc.StageTableBinding>() {

	internal lateinit var viewModel: StageTableViewModel

	private val args: StageTableArgs by navArgs()

	private val section = LeagueSection()
	/**
	 * The adapter holds only this one section and is reused across view recreations.
	 */
	private val adapter = LeagueAdapter<LeagueItem>().apply { set(section) }

	internal var popupWindow: ListPopupWindow? = null

	override fun createBinding() = jc.StageTableBinding.inflate(layoutInflater)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		viewModel = ViewModelProvider(this, viewModelFactory).get(StageTableViewModel::class.java)
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDestroyView() {
		// Detaching the adapter stops the destroyed RecyclerView being held by the longer-lived
		// adapter.
		binding.recyclerView.adapter = null
		popupWindow?.dismiss()
		// Dismissed and dropped so no popup outlives the view it belongs to.
		popupWindow = null
		super.onDestroyView()
	}

	override fun onPause() {
		super.onPause()
		// The safe call skips this when the view model has no disposable.
		viewModel.disposable?.dispose()
	}

	override fun onResume() {
		super.onResume()
		// Pairs with the dispose in onPause, so data reloads each time the screen returns.
		viewModel.refresh()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.recyclerView.run {
			layoutManager = LinearLayoutManager(context)
			adapter = this@StageTableFragment.adapter
		}

		// Both observers share one class and differ only by the integer passed with the fragment.
		viewModel.tableItems.observe(viewLifecycleOwner, StageTableObserver(this, 0))
		viewModel.stages.observe(viewLifecycleOwner, StageTableObserver(this, 1))

		binding.buttonYearSelector.run {
			hideActionIndicator()

			setOnClickListener {
				// The click does nothing until popupWindow has been set.
				popupWindow?.show()
			}
		}

		adapter.itemClickListener = LeagueClickListener(this)

		viewModel.loadStage(args.tournamentStageId)

		// A missing round id array becomes an empty list.
		viewModel.roundIds = args.roundId?.toList() ?: emptyList()

		// Prefer the stage already held by the view model over the one from the arguments
		val currentStageId = viewModel.currentStage?.id ?: args.tournamentStageId
		// With no current stage in the view model, this loads the same id just passed to
		// loadStage.
		viewModel.loadTable(currentStageId)
	}
}
