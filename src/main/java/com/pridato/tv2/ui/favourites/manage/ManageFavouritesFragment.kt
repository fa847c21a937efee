/*
 * A screen for managing favourites that renders ManageFavouritesViewModel's state into a progress
 * bar, an empty-state view and a RecyclerView. onViewCreated observes the state, attaches the
 * adapter, hands the view model a navigation callback and only then asks it to build the items.
 * Both the empty-state button and the view model reach the search screen through
 * navigateToSearchFavourites, which packs a sportType argument into a Bundle. refresh resets the
 * navigation graph.
 */
package com.pridato.tv2.ui.favourites.manage

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.favourite.SportType
import app.debounce.setOnDebouncedClickListener
import app.host.Refreshable
import java.io.Serializable
import app.util.navigateIfActionExists
import listitems.ListItem
import listitems.RecyclerAdapter
import analytics.events.AnalyticsScreen
import app.tracking.TrackingController
import tracker.TrackingManager
import app.viewbinding.ListWithToolbarBinding
import app.viewbinding.StateButtonBinding

@StabilityInferred(parameters = 0)
class ManageFavouritesFragment : BaseFragment<ListWithToolbarBinding>(), Refreshable {
    /**
     * lateinit, so it must be assigned before onResume, or trackScreen throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trackingController: TrackingController
    private val viewModel: ManageFavouritesViewModel by viewModels()
    /**
     * The adapter is a fragment field and outlives each view. Stable ids need every ListItem to
     * report a consistent id.
     */
    private val adapter = RecyclerAdapter<ListItem>().apply {
        setHasStableIds(true)
    }

    override fun createBinding(): ListWithToolbarBinding {
        // Inflated without a parent; the root is later cast to ConstraintLayout to become the
        // binding root.
        val view = layoutInflater.inflate(2131558774, null, false)

        // Fails with the resource name of the first required view that is missing
        fun missingView(root: View, id: Int): Nothing {
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // Each lookup throws through missingView at the first absent id, so a layout that drops
        // any of these views fails here. The app bar is only checked, not kept.
        ViewBindings.findChildViewById<AppBarLayout>(view, 2131361901) ?: missingView(view, 2131361901)
        val editCta = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362232)
            ?: missingView(view, 2131362232)
        // Children of the state view are searched inside it, not the root; its text and image
        // children are only checked, and just the layout and its button go into
        // StateButtonBinding.
        val stateView = ViewBindings.findChildViewById<View>(view, 2131362237) ?: missingView(view, 2131362237)
        ViewBindings.findChildViewById<TextView>(stateView, 2131362002) ?: missingView(stateView, 2131362002)
        val stateLayout = stateView as ConstraintLayout
        ViewBindings.findChildViewById<ImageView>(stateView, 2131362372) ?: missingView(stateView, 2131362372)
        val pickFavCta = ViewBindings.findChildViewById<MaterialButton>(stateView, 2131362578)
            ?: missingView(stateView, 2131362578)
        ViewBindings.findChildViewById<TextView>(stateView, 2131362786) ?: missingView(stateView, 2131362786)
        // The same layout is passed twice, as the binding root and as the layout field.
        val stateBinding = StateButtonBinding(stateLayout, stateLayout, pickFavCta)
        val progressBar = ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, 2131362407)
            ?: missingView(view, 2131362407)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362624)
            ?: missingView(view, 2131362624)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131362790)
            ?: missingView(view, 2131362790)
        return ListWithToolbarBinding(
            view as ConstraintLayout,
            editCta,
            stateBinding,
            progressBar,
            recyclerView,
            toolbar
        )
    }

    /**
     * Resets the navigation graph of the hosting nav controller
     */
    override fun refresh() {
        // Setting the graph again restarts navigation at the start destination of
        // nav_manage_favourites.
        findNavController().setGraph(R.navigation.nav_manage_favourites)
    }

    override fun onDestroyView() {
        // Detaching lets the RecyclerView of the dead view be released while the adapter lives on
        // with the fragment.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The screen is reported twice on every resume: once through TrackingManager and once
        // through trackingController.
        TrackingManager.onScreenResumeTracking(this, analyticsTracker, AnalyticsScreen.MANAGE_FAVORITES)
        trackingController.trackScreen(AnalyticsScreen.MANAGE_FAVORITES.screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            // Loading shows the spinner, Empty the pick-favourite state, Updated the rows.
            binding.progressBar.visibility = if (state is ManageFavouritesState.Loading) View.VISIBLE else View.GONE
            binding.stateBinding.root.visibility = if (state is ManageFavouritesState.Empty) View.VISIBLE else View.GONE
            // Any state other than Updated submits an empty list, so Loading and Empty both clear
            // the rows while their own view is shown.
            adapter.submitList((state as? ManageFavouritesState.Updated)?.rows ?: emptyList())
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        // Set before createFavouriteItems, so the callback is already in place when the view model
        // builds its items.
        viewModel.navigateToManageFavourite = ::navigateToSearchFavourites
        viewModel.createFavouriteItems()

        binding.stateBinding.actionButton.setOnDebouncedClickListener {
            // Goes through the view model's callback rather than calling the method directly; the
            // safe call makes a click a no-op while it is null.
            viewModel.navigateToManageFavourite?.invoke()
        }

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() } // Toolbar back button
        // Tied to this fragment's lifecycle, so it only intercepts back presses while the fragment
        // is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { findNavController().navigateUp() } // Phone back button
        // Tapping the edit text switches the view model in or out of edit mode.
        setOnDebouncedClickListener(binding.titleText) { viewModel.toggleEditMode() }
        // Edit text button
    }

    /**
     * The sport is fixed to FOOTBALL. The value is copied from a map into a Bundle, stored as
     * Parcelable or Serializable depending on what SportType's class implements.
     */
    fun navigateToSearchFavourites() {
        // Builds the sportType argument bundle for the search destination
        val arguments = HashMap<String, Any>()
        val sportType = SportType.FOOTBALL
        if (sportType == null) {
            throw IllegalArgumentException("Argument \"sportType\" is marked as non-null but was passed a null value.")
        }
        arguments["sportType"] = sportType
        val argumentsCopy = HashMap<String, Any>()
        argumentsCopy.putAll(arguments)
        val bundle = Bundle()
        if (argumentsCopy.containsKey("sportType")) {
            val type = argumentsCopy["sportType"] as SportType?
            if (!Parcelable::class.java.isAssignableFrom(SportType::class.java) && type != null) {
                if (!Serializable::class.java.isAssignableFrom(SportType::class.java)) {
                    throw UnsupportedOperationException(
                        SportType::class.java.name.plus(" must implement Parcelable or Serializable or must be an Enum.")
                    )
                }
                bundle.putSerializable("sportType", Serializable::class.java.cast(type))
            } else {
                bundle.putParcelable("sportType", Parcelable::class.java.cast(type))
            }
        } else {
            bundle.putSerializable("sportType", SportType.UNDEFINED)
        }
        findNavController().navigateIfActionExists(
            R.id.action_manageFavourites_to_searchFavourites,
            bundle
        )
    }
}
