/*
 * A frame container for the progress bar in the visibility-aware hierarchy. Turning off padding
 * clipping lets children draw into its padding. Its own show or hide request only passes the view,
 * state and duration to an optional player listener. It always asks for child notifications.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import listener.PlayerListener
import uicomponent.VisibilityAwareComponent

internal class PlayerUIProgressBarContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val listener: PlayerListener? = null
) : FrameLayout(context, attrs, defStyleAttr), VisibilityAwareComponent {

    init {
        clipToPadding = false
    }

    override fun setSelfVisible(visible: Boolean, duration: Long) {
        // With no listener the request is dropped and the container keeps its current visibility.
        listener?.onVisibilityChanged(this, visible, duration)
    }

    override fun setChildrenVisible(group: ViewGroup?, visible: Boolean, duration: Long) {
        super<VisibilityAwareComponent>.setChildrenVisible(group, visible, duration)
    }

    override fun getNotifyChildrenVisibilityChange(): Boolean {
        super<VisibilityAwareComponent>.getNotifyChildrenVisibilityChange()
        return true
    }
}
