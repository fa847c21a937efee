/*
 * Shows a cycling stage's details. createViewBinding inflates the layout and fails fast if any of
 * its six required child views is absent. onViewCreated then uses that binding to wire up back
 * navigation, the title and the loading state. The stage itself is fetched through the view
 * model's repository, and the subscription's observer is kept in the view model's disposables. The
 * companion builds the argument Bundle with three string keys, turning null ids into empty
 * strings, and TabPagerAdapter pages through parallel lists of titles and fragments.
 */
package com.pridato.tv2.ui.cycling.eventDetails

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager

import base.TypedBindingFragment as BaseBindingFragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.pridato.tv2.R

import consumers.StageResultConsumer

import databinding.FragmentCyclingEventDetailsBinding

import errors.ErrorConsumer

import eventdetails.CyclingEventDetailsFragmentArgs
import eventdetails.CyclingEventDetailsViewModel
import eventdetails.LiveDataObserver

import observers.ResultObserver

class CyclingEventDetailsFragment : BaseBindingFragment<FragmentCyclingEventDetailsBinding>() {
    /**
     * Read lazily from the fragment's arguments Bundle, such as one built by createArguments.
     */
    val args: CyclingEventDetailsFragmentArgs by navArgs()
    /**
     * Created on first access from viewModelFactory and scoped to this fragment.
     */
    val viewModel: CyclingEventDetailsViewModel by viewModels { viewModelFactory }

    // Inflates the layout and binds its required child views
    override fun createViewBinding(): FragmentCyclingEventDetailsBinding {
        // Inflated without a parent, and the root must be a ConstraintLayout, because the cast
        // below throws otherwise.
        val view = layoutInflater.inflate(R.layout.fragment_cycling_event_details, null, false)
        // missingId is set before each lookup, so a failed lookup drops out of the nesting with
        // that id still set. For example, if appbar and loading_container are found but tab_layout
        // is not, the exception names tab_layout.
        var missingId = R.id.appbar
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
        if (appbar != null) {
            missingId = R.id.loading_container
            val loadingContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.loading_container)
            if (loadingContainer != null) {
                missingId = R.id.tab_layout
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
                if (tabLayout != null) {
                    missingId = R.id.title_event_name
                    val titleEventName = ViewBindings.findChildViewById<TextView>(view, R.id.title_event_name)
                    if (titleEventName != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            missingId = R.id.viewpager
                            val viewpager = ViewBindings.findChildViewById<ViewPager>(view, R.id.viewpager)
                            if (viewpager != null) {
                                return FragmentCyclingEventDetailsBinding(
                                    view as ConstraintLayout,
                                    appbar,
                                    loadingContainer,
                                    tabLayout,
                                    titleEventName,
                                    toolbar,
                                    viewpager
                                )
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name, so the error message is readable rather
        // than a bare integer id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // context is null once the fragment is detached, and in that case the title text is set to
        // null; otherwise eventRound fills the stage format string.
        binding.titleEventName.text = context?.getString(R.string.cycling_event_summary_header_stage_text, args.eventRound)
        // Observed with the view lifecycle, so updates stop when the view is destroyed.
        viewModel.loadState.observe(viewLifecycleOwner, LiveDataObserver(this))
        // Subscribes to the stage and keeps the subscription in the view model's disposables
        val stageSingle = viewModel.cyclingStageUseCase.repository.getTournamentStage(args.tournamentStageId)
        val observer = ResultObserver(StageResultConsumer(viewModel), ErrorConsumer)
        stageSingle.subscribe(observer)
        // The same ResultObserver is subscribed first and then registered as a disposable, so the
        // view model holds the handle to this subscription.
        viewModel.disposables.add(observer)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        fun createArguments(eventRound: String, eventId: String?, tournamentStageId: String?): Bundle {
            // All three keys are always put into the map, so the containsKey checks pass and null
            // ids reach the Bundle as empty strings. For example, createArguments("Stage 3", null,
            // "42") gives eventId "", tournamentStageId "42" and eventRound "Stage 3".
            val arguments = HashMap<String, Any>()
            arguments["eventRound"] = eventRound
            arguments["eventId"] = eventId ?: ""
            arguments["tournamentStageId"] = tournamentStageId ?: ""
            val bundle = Bundle()
            if (arguments.containsKey("eventId")) {
                bundle.putString("eventId", arguments["eventId"] as String?)
            } else {
                bundle.putString("eventId", "")
            }
            if (arguments.containsKey("tournamentStageId")) {
                bundle.putString("tournamentStageId", arguments["tournamentStageId"] as String?)
            } else {
                bundle.putString("tournamentStageId", "")
            }
            if (arguments.containsKey("eventRound")) {
                bundle.putString("eventRound", arguments["eventRound"] as String?)
            } else {
                bundle.putString("eventRound", "")
            }
            return bundle
        }
    }

    /**
     * Pairs titles and fragments by position. getCount uses titles.size, so fragments must be at
     * least as long or getItem throws for the extra positions. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page's fragment reaches the resumed
     * state.
     */
    class TabPagerAdapter(
        fm: FragmentManager,
        val titles: List<String>,
        val fragments: List<Fragment>,
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = titles.size
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }
}
