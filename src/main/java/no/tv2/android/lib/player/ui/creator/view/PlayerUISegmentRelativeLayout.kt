/*
 * Wraps a RelativeLayout as a UiView segment that shows and hides itself through
 * applyVisibilityTransition, fading unless another transition is given.
 * notifyChildrenVisibilityChange is fixed at true and child updates use UiView's default.
 * Accessibility importance is left as inherited.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.transition.Fade

import segment.UiView

import transition.VisibilityTransition

/**
 * UiView implementation wrapping [RelativeLayout].
 */
public class PlayerUISegmentRelativeLayout @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val visibilityTransition: VisibilityTransition = VisibilityTransition.Animated(Fade()),
) : RelativeLayout(context, attrs, defStyleAttr), UiView {
    /**
     * This view is passed as both transition arguments; visibility and duration are forwarded
     * unchanged.
     */
    override fun changeVisibility(visible: Boolean, duration: Long) {
        applyVisibilityTransition(this, this, visibilityTransition, visible, duration)
    }

    /**
     * Returns true regardless of the interface default.
     */
    override val notifyChildrenVisibilityChange: Boolean
        get() {
            super.notifyChildrenVisibilityChange
            return true
        }

    /**
     * Child updates use UiView's default implementation.
     */
    override fun updateChildVisibility(child: ViewGroup, visible: Boolean, duration: Long) =
        super.updateChildVisibility(child, visible, duration)
}
