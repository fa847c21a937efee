package hd

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.authui.NavigationEventType
import app.bootstrap2.ActivityComponent
import com.google.gson.Gson
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import com.pridato.tv2.ui.live.goalshow.GoalShowFragment
import com.pridato.tv2.ui.live.goalshow.GoalShowPagerFragment
import dagger.hilt.internal.GeneratedComponentManager
import goalshow.GoalShowNavArgs
import orientation.OrientationChangeResolver

/**
 * The goal show's pages: one [GoalShowFragment] per match, page i showing the goals of items[i].
 * The page of the goal the user picked starts at that goal. Only the page on screen is resumed,
 * so only it plays. The app's component sets each page's injected fields as the page is made
 * (or, for pages the fragment manager restores, as the adapter is made).
 */
@Suppress("DEPRECATION")
class GoalShowPagerAdapter(
    private val items: Map<Int, List<IncidentEntity>>,
    private val parentFragment: GoalShowPagerFragment,
    /** The goals of every match, by event id, in the order the goal show was given them. */
    val groupedIncidentBackLog: Map<String?, List<IncidentEntity>>,
    fragmentManager: FragmentManager,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val orientationChangeResolver = OrientationChangeResolver(parentFragment)

    init {
        fragmentManager.fragments.filterIsInstance<GoalShowFragment>().forEach(::inject)
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment {
        val goals = items[position].orEmpty()
        val args = parentFragment.navArgs
        val eventId = goals.firstOrNull()?.event?.id.orEmpty()
        return GoalShowFragment().apply {
            arguments = GoalShowNavArgs(
                eventId = eventId,
                incidents = Gson().toJson(goals),
                selectedIncidentId = if (eventId == args.selectedEventId) args.selectedIncidentId else "",
                sportTypeId = args.sportTypeId,
            ).toBundle()
            inject(this)
        }
    }

    private fun inject(page: GoalShowFragment) {
        val activity = parentFragment.requireActivity()
        val app = ((activity as GeneratedComponentManager<*>).generatedComponent() as ActivityComponent).appComponent
        page.orientationChangeResolver = orientationChangeResolver
        page.authUIApi = app.navigationEventTypeProvider.get() as NavigationEventType
        page.trackingProvider = app.trackingControllerProvider.get()
    }
}
