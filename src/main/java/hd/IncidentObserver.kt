package hd

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import com.pridato.tv2.ui.live.goalshow.GoalShowPagerFragment
import event.Event
import jc.FragmentLiveGoalshowPagerBinding

/**
 * The goal show pager's observers of its view model. Kind 0 takes a page step (from goalEvents):
 * the pager moves to the next or previous match, and closes when there is none. Kind 1 takes the
 * goal that started (from selectedGoalEvent) and keeps it as the goal show's selection, so a goal
 * show built again (after a rotation) opens at that goal.
 */
class IncidentObserver(private val fragment: GoalShowPagerFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (value as? Event<*>)?.takeUnless { it.handled }?.let {
                it.handled = true
                step(it.content as Int)
            }
            else -> (value as? IncidentEntity)?.let { goal ->
                fragment.arguments?.apply {
                    putString("selectedEventId", goal.event?.id.orEmpty())
                    putString("selectedIncidentId", goal.id.orEmpty())
                }
            }
        }
    }

    private fun step(step: Int) {
        if (!fragment.hasBinding()) return
        val pager = (fragment.binding as FragmentLiveGoalshowPagerBinding).viewPager
        val target = pager.currentItem + step
        if (target in 0 until (pager.adapter?.count ?: 0)) {
            pager.currentItem = target
        } else {
            fragment.findNavController().navigateUp()
        }
    }
}
