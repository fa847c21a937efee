/*
 * Wraps a FrameLayout as a UiView segment whose own show and hide run through
 * applyVisibilityTransition, using a fade unless another transition is given.
 * notifyChildrenVisibilityChange is fixed at true, and child updates go through the interface's
 * default updateChildVisibility. The container itself is excluded from accessibility.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.transition.Fade

import segment.UiView

import transition.VisibilityTransition

/**
 * UiView implementation wrapping [FrameLayout].
 */
public class PlayerUISegmentFrameLayout @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val visibilityTransition: VisibilityTransition = VisibilityTransition.Animated(Fade()),
) : FrameLayout(context, attrs, defStyleAttr), UiView {

    init {
        // Only this container is marked unimportant; its children keep their own accessibility
        // settings.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    override val notifyChildrenVisibilityChange: Boolean
        get() {
            // Always true, whatever the interface default returns.
            super.notifyChildrenVisibilityChange
            return true
        }

    /**
     * Passes this view as both transition arguments, forwarding visibility and duration unchanged.
     */
    override fun changeVisibility(visible: Boolean, duration: Long) {
        applyVisibilityTransition(this, this, visibilityTransition, visible, duration)
    }

    /**
     * Uses UiView's default implementation for child updates.
     */
    override fun updateChildVisibility(child: ViewGroup, visible: Boolean, duration: Long) =
        super.updateChildVisibility(child, visible, duration)
}
