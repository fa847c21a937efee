package uicomponent

import android.view.ViewGroup

/**
 * A part of the player's controls that is told when the controls are shown or hidden, with the
 * duration of the change in milliseconds. What the component does with it is its own affair.
 */
interface VisibilityAwareComponent {

    fun setSelfVisible(visible: Boolean, duration: Long)

    /**
     * Passes the change on to every direct child of [group] that is a component itself. A null
     * group has no children to tell.
     */
    fun setChildrenVisible(group: ViewGroup?, visible: Boolean, duration: Long) {
        group ?: return
        for (index in 0 until group.childCount) {
            (group.getChildAt(index) as? VisibilityAwareComponent)?.setSelfVisible(visible, duration)
        }
    }

    /** Whether a change shown on this component should also reach its children; by default not. */
    fun getNotifyChildrenVisibilityChange(): Boolean = false
}
