/*
 * An image button that takes part in a visibility-aware hierarchy: a show or hide request only
 * toggles whether it takes clicks and passes the view, the target state and the duration to an
 * optional player listener. Children visibility goes to the interface's default, and it always
 * asks for child notifications.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import listener.PlayerListener
import uicomponent.VisibilityAwareComponent

internal class PlayerUIControlsButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val listener: PlayerListener? = null
) : AppCompatImageButton(context, attrs, defStyleAttr), VisibilityAwareComponent {

    override fun setSelfVisible(visible: Boolean, duration: Long) {
        // Clickability follows the requested state, so a hidden button stops reacting to taps; any
        // visual change is left to the listener.
        isClickable = visible
        listener?.onVisibilityChanged(this, visible, duration)
    }

    override fun setChildrenVisible(group: ViewGroup?, visible: Boolean, duration: Long) {
        super<VisibilityAwareComponent>.setChildrenVisible(group, visible, duration)
    }

    override fun getNotifyChildrenVisibilityChange(): Boolean {
        super<VisibilityAwareComponent>.getNotifyChildrenVisibilityChange()
        return true
    }

    companion object
}
