/*
 * Runs the favourites search screen: a search field whose text goes to SearchQueryListener, and a
 * recycler list filled from SearchFavouritesViewModel.state through SearchResultsHandler.
 * onViewCreated wires up the views, each resume reports the screen to both trackers, and
 * onDestroyView detaches the adapter.
 */
package com.pridato.tv2.ui.favourites.search

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.events.AnalyticsScreen
import app.debounce.setOnDebouncedClickListener
import favouritesui.BaseFragment
import app.callbacks3.SearchResultsHandler
import app.favourites.ui.SearchQueryListener
import app.favourites.ui.TouchToClickListener
import app.favourites.ui.TouchToClickListenerCopy
import app.tracking.TrackingController
import app.viewbinding.SearchBinding
import kotlinx.coroutines.launch
import listitems.ListItem
import listitems.RecyclerAdapter
import tracker.TrackingManager

class SearchFavouritesFragment : BaseFragment<SearchBinding>() {

  /**
   * Declared lateinit, so it must be assigned before onResume reads it.
   */
  lateinit var snowplowTrackingController: TrackingController
  val viewModel: SearchFavouritesViewModel by viewModels()
  /**
   * Created with the fragment rather than the view, so the same adapter is reused when the view is
   * recreated. Stable ids are switched on before it is attached.
   */
  val adapter = RecyclerAdapter<ListItem>().apply { setHasStableIds(true) }

  override fun onDestroyView() {
    // The adapter outlives the view, so it is detached here to keep it from holding on to the old
    // RecyclerView.
    binding.recyclerView.adapter = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    val page = AnalyticsScreen.SEARCH_FAVORITES
    TrackingManager.onScreenResumeTracking(this, analyticsTracker, page)
    snowplowTrackingController.trackScreen(page.screen)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.recyclerView.apply {
      adapter = this@SearchFavouritesFragment.adapter
      layoutManager = LinearLayoutManager(context)
    }

    // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and handleState never
    // reaches a released binding.
    viewModel.state.observe(viewLifecycleOwner, ::handleState)

    lifecycleScope.launch {
      binding.searchView.requestFocus()
    }

    binding.backButton.setOnDebouncedClickListener {
      requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    //Tapping edit field
    val searchView = binding.searchView
    setOnDebouncedClickListener(binding.searchView) { searchView.requestFocusFromTouch() }

    searchView.setOnQueryTextListener(SearchQueryListener(this@SearchFavouritesFragment))

    binding.contentLayout.setOnTouchListener(TouchToClickListener())

    binding.recyclerView.setOnTouchListener(TouchToClickListenerCopy())

    // Limit the character input
    val searchEditText = binding.searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
    // If the search view has no such inner field, the call returns null and no length limit is
    // set. Assigning the one-element array replaces any filters already on the field, which caps
    // input at 50 characters.
    searchEditText?.apply {
      val filterArray = arrayOfNulls<InputFilter>(1)
      filterArray[0] = InputFilter.LengthFilter(50)
      filters = filterArray
    }
  }

  private fun handleState(newState: SearchFavouritesState) {
    // Spinner, no-result text and rows for each state (SearchResultsHandler kind 1).
    SearchResultsHandler(this, 1).invoke(newState)
  }

  override fun createBinding(): SearchBinding {
    return SearchBinding.inflate(layoutInflater)
  }
}
