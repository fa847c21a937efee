/*
 * A horizontal row in the same visibility-aware hierarchy. The panel never changes its own
 * visibility: a show or hide request is applied to its own children through the interface's
 * default children handling with the same duration. It always asks for child notifications.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import uicomponent.VisibilityAwareComponent

internal class PlayerUIControlsPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), VisibilityAwareComponent {

    init {
        orientation = HORIZONTAL
    }

    override fun setSelfVisible(visible: Boolean, duration: Long) {
        // Passing this as the group makes a panel-level request fan out to the panel's own
        // children.
        super<VisibilityAwareComponent>.setChildrenVisible(this, visible, duration)
    }

    override fun setChildrenVisible(group: ViewGroup?, visible: Boolean, duration: Long) {
        super<VisibilityAwareComponent>.setChildrenVisible(group, visible, duration)
    }

    override fun getNotifyChildrenVisibilityChange(): Boolean {
        super<VisibilityAwareComponent>.getNotifyChildrenVisibilityChange()
        return true
    }
}
