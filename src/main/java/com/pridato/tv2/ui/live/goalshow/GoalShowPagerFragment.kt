/*
 * Shows goal-show pages in a pager, one page for each group of incidents that share an event id.
 * createArguments packs the incident list into the arguments bundle as JSON. onViewCreated parses
 * that JSON back, groups the incidents by event and gives each group a page index. It then opens
 * the pager on the selected event's page.
 */
package com.pridato.tv2.ui.live.goalshow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import bf.BaseBindingFragment
import com.google.gson.Gson
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.analytics.AppAnalyticsEventParam
import com.pridato.tv2.analytics.AppAnalyticsEventValues
import com.pridato.tv2.analytics.AppAnalyticsScreen
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import com.pridato.tv2.domain.entities.rs2.SportType
import hd.GoalShowPagerArgs
import hd.GoalShowPagerAdapter
import hd.GoalShowPagerViewModel
import hd.IncidentObserver
import jc.FragmentLiveGoalshowPagerBinding
import qc.trackScreen
import yt.AppLog

class GoalShowPagerFragment : BaseBindingFragment<ViewBinding>() {

    val navArgs by navArgs<GoalShowPagerArgs>()

    override fun inflateBinding(): ViewBinding {
        return FragmentLiveGoalshowPagerBinding.inflate(layoutInflater)
    }

    val viewModel by viewModels<GoalShowPagerViewModel> { createViewModelFactory() }

    override fun onDestroyView() {
        super.onDestroyView()
        // The action type is the back-button value when goalSelection holds no value and the
        // close-button value otherwise; it is logged on every view teardown.
        getAnalytics().trackEvent(
            AppAnalyticsEvent.GOALSHOW_CLOSE,
            AppAnalyticsEventParam.ACTION_TYPE to if (viewModel.goalSelection.value == null) AppAnalyticsEventValues.ACTION_BACK_BTN.value else AppAnalyticsEventValues.ACTION_CLOSE_BTN.value
        )
    }

    override fun onResume() {
        super.onResume()
        trackScreen(
            analytics = getAnalytics(),
            appAnalyticsScreen = AppAnalyticsScreen.GOALSHOW,
            trackingContext = trackingContext
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navArgs needs this bundle, so without one the fragment navigates up before any observer
        // or adapter is set up.
        if (arguments == null) {
            AppLog.d("Arguments is missing from GoalShowFragment, bailing out to Live page")
            findNavController().navigateUp()
            return
        }
        viewModel.goalEvents.observe(viewLifecycleOwner, IncidentObserver(this, 0))
        viewModel.selectedGoalEvent.observe(viewLifecycleOwner, IncidentObserver(this, 1))

        // Decodes the JSON written by createArguments; groupBy keeps groups in the order of their
        // first incident, and incidents with no event share the null key.
        val incidentBackLog = Gson().fromJson(navArgs.currentIncidents, Array<IncidentEntity>::class.java)
        val groupedIncidentBackLog = incidentBackLog.asIterable().groupBy { it.event?.id }

        // createArguments writes an empty id when the selected incident has no event; turning it
        // into null makes it match the null-keyed group.
        val selectedEventKey: String? = navArgs.selectedEventId.takeUnless { it.isEmpty() }
        // getValue throws if no group has the selected key, so the selected event must be among
        // the passed incidents; the loop below reassigns every index, this one included.
        val allPages = mutableMapOf(INITIAL_INDEX to groupedIncidentBackLog.getValue(selectedEventKey))
        // Groups are laid out in reverse order: the first group gets the highest page index
        var initialIndex = groupedIncidentBackLog.size - 1
        var index = initialIndex
        // Example: groups A, B and C with B selected give A page 2, B page 1 and C page 0, and
        // initialIndex ends at 1.
        for ((eventId, incidents) in groupedIncidentBackLog) {
            if (eventId == selectedEventKey) {
                initialIndex = index
            }
            allPages[index] = incidents
            index -= 1
        }

        (binding!! as FragmentLiveGoalshowPagerBinding).viewPager.adapter = GoalShowPagerAdapter(
            items = allPages,
            parentFragment = this@GoalShowPagerFragment,
            groupedIncidentBackLog = groupedIncidentBackLog,
            fragmentManager = childFragmentManager
        )
        (binding!! as FragmentLiveGoalshowPagerBinding).viewPager.currentItem = initialIndex
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Puts the incidents into the bundle as a JSON string and stores null event or incident
         * ids as empty strings, which onViewCreated maps back to the null key.
         */
        @JvmStatic
        fun createArguments(sportType: SportType, selectedIncidentEntity: IncidentEntity, currentIncidents: List<IncidentEntity>): Bundle {
            val currentIncidentsJson: String = Gson().toJson(currentIncidents)
                ?: throw IllegalArgumentException("Argument \"currentIncidents\" is marked as non-null but was passed a null value.")
            // Arguments not given here get their navigation defaults
            val bundle = Bundle()
            bundle.putLong("selectedGoal", 0L)
            bundle.putLong("selectedMatchId", 0L)
            bundle.putInt("sportTypeId", sportType.id)
            bundle.putString("currentGoalShowEvents", "")
            bundle.putString("currentIncidents", currentIncidentsJson)
            bundle.putString("selectedEventId", selectedIncidentEntity.event?.id ?: "")
            bundle.putString("selectedIncidentId", selectedIncidentEntity.id ?: "")
            return bundle
        }
    }
}
