/*
 * Shows a cycling tournament's overall screen: a toolbar with back navigation, the tournament
 * name, and a tab row linked to a view pager. createArguments builds the Bundle the screen is
 * opened with, under the keys tournamentName, tournamentId and navigationBy. When the view is
 * created, the fragment reads those navigation arguments and observes the view model's tournament
 * state through LiveDataObserver. It then starts the tournament overview request and stores the
 * observer in the view model's disposables. TournamentPagerAdapter pairs string-resource labels
 * with page fragments by position.
 */
package com.pridato.tv2.ui.cycling.tournamentDetails

import android.os.Bundle
import android.os.Parcelable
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
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import cyclingoverall.CyclingTournamentOverallFragmentArgs
import cyclingoverall.CyclingTournamentOverallViewModel
import base.BaseBindingFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.pridato.tv2.R
import databinding.FragmentCyclingTournamentOverallBinding
import observers.ResultObserver
import functions.NoOpConsumer
import callbacks.ViewModelHolder
import livedata.LiveDataObserver
import java.io.Serializable

class CyclingTournamentOverallFragment : BaseBindingFragment() {

    companion object {
        const val DEFAULT_ARG = 0

        /**
         * A null tournamentName is stored as an empty string, so the map always holds all three
         * keys before it is wrapped in the args object.
         */
        fun createArguments(
            tournamentName: String?,
            tournamentId: String,
            navigationType: CyclingNavigationType
        ): Bundle {
            val map = HashMap<String, Any>()
            map["tournamentName"] = tournamentName ?: ""
            map["tournamentId"] = tournamentId
            map["navigationBy"] = navigationType
            val args = CyclingTournamentOverallFragmentArgs(map)
            val bundle = Bundle()
            // When a key is absent from the args, the value falls back to a single space instead
            // of null.
            if (args.arguments.containsKey("tournamentName")) {
                bundle.putString("tournamentName", args.arguments["tournamentName"] as String?)
            } else {
                bundle.putString("tournamentName", " ")
            }
            if (args.arguments.containsKey("tournamentId")) {
                bundle.putString("tournamentId", args.arguments["tournamentId"] as String?)
            } else {
                bundle.putString("tournamentId", " ")
            }
            if (args.arguments.containsKey("navigationBy")) {
                val type = args.arguments["navigationBy"] as CyclingNavigationType?
                if (!Parcelable::class.java.isAssignableFrom(CyclingNavigationType::class.java) && type != null) {
                    // Every Kotlin enum extends java.lang.Enum, which implements Serializable, so
                    // this throw is not reached for CyclingNavigationType.
                    if (!Serializable::class.java.isAssignableFrom(CyclingNavigationType::class.java)) {
                        throw UnsupportedOperationException(
                            CyclingNavigationType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("navigationBy", Serializable::class.java.cast(type))
                } else {
                    bundle.putParcelable("navigationBy", Parcelable::class.java.cast(type))
                }
            } else {
                // Without a navigationBy entry the screen defaults to STAGES.
                bundle.putSerializable("navigationBy", CyclingNavigationType.STAGES)
            }
            return bundle
        }
    }

    /**
     * Resolved from the fragment's arguments on first access. onViewCreated reads tournamentName
     * and tournamentId from it.
     */
    val navArgs: CyclingTournamentOverallFragmentArgs by navArgs()
    /**
     * Scoped to this fragment and built by the base class's viewModelFactory(), so it survives
     * view recreation but not removal of the fragment.
     */
    private val viewModel: CyclingTournamentOverallViewModel by viewModels { viewModelFactory() }

    // Binds the inflated layout, failing with the name of the first missing view
    override fun createBinding(): ViewBinding {
        // Inflated with no parent and not attached. The root is later cast to ConstraintLayout, so
        // the layout's root must be one.
        val view = layoutInflater.inflate(R.layout.fragment_cycling_tournament_overall, null, false)
        // id is updated before each lookup, so on failure it names the first view that was not
        // found. The checks run in the order appbar, event_name, loading, tabs, toolbar,
        // viewPager.
        var id = R.id.appbar
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
        if (appbar != null) {
            id = R.id.event_name
            val eventName = ViewBindings.findChildViewById<TextView>(view, R.id.event_name)
            if (eventName != null) {
                id = R.id.loading
                val loading = ViewBindings.findChildViewById<FrameLayout>(view, R.id.loading)
                if (loading != null) {
                    id = R.id.tabs
                    val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs)
                    if (tabs != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            id = R.id.viewPager
                            val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.viewPager)
                            if (viewPager != null) {
                                return FragmentCyclingTournamentOverallBinding(
                                    view as ConstraintLayout, appbar, eventName, loading, tabs, toolbar, viewPager
                                )
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Relies on the base class having set binding. Each binding!! throws NullPointerException
     * otherwise.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!! as FragmentCyclingTournamentOverallBinding).toolbar.setNavigationOnClickListener {
            // Returns to the previous destination in the navigation graph.
            findNavController().navigateUp()
        }
        (binding!! as FragmentCyclingTournamentOverallBinding).eventName.text = navArgs.tournamentName

        // LiveData delivers tournamentState updates only while the view lifecycle is at least
        // started, and removes the observer when the view is destroyed.
        viewModel.tournamentState.observe(viewLifecycleOwner, LiveDataObserver(this))
        val tabLayout = (binding!! as FragmentCyclingTournamentOverallBinding).tabs
        // The tabs take their titles from the pager adapter's getPageTitle and follow page changes
        // in both directions.
        tabLayout.setupWithViewPager((binding!! as FragmentCyclingTournamentOverallBinding).viewPager)

        // Subscribe to the tournament overview and keep the subscription in the view model
        val tournamentViewModel = viewModel
        val tournamentId = navArgs.tournamentId
        val disposables = tournamentViewModel.disposables
        val repository = tournamentViewModel.repository
        // Runs on each view creation, so coming back to this fragment from the back stack sends a
        // new request and adds another observer.
        val request = repository.api.fetchTournamentOverall(tournamentId)
        val observer = ResultObserver(ViewModelHolder(tournamentViewModel), NoOpConsumer)
        request.subscribe(observer)
        // The observer is added after subscribe, so it can be disposed together with the view
        // model's other subscriptions.
        disposables.add(observer)
    }

    /**
     * @param labels is list of the id of the string resources that should be used as labels each tab, they must be translated
     * @param fragments is a list of fragments that will control the body of each page therefore its count has to match the size of the [labels] list
     * @returns instance of [FragmentPagerAdapter] with the characteristics of the parameters received.
     */
    inner class TournamentPagerAdapter(
        manager: FragmentManager,
        private val labels: List<Int>,
        private val fragments: List<Fragment>
    ) :
        FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The page count comes from labels. If fragments has fewer entries, getItem throws
         * IndexOutOfBoundsException. Only the visible page is resumed; the others stay at most
         * started.
         */
        override fun getCount(): Int {
            return labels.size
        }

        /**
         * Hands back the same Fragment instance from the list. FragmentPagerAdapter calls this
         * only when no fragment already exists for the position.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Calls the outer fragment's getString, which needs that fragment to be attached to a
            // context.
            return getString(labels[position])
        }
    }
}
