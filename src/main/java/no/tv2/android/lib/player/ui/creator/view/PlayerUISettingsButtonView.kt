/*
 * Image button that takes part in UiView visibility changes without animating itself: each change
 * is handed to an optional VisibilityChangeListener along with the button and duration. With no
 * listener, changeVisibility does nothing. notifyChildrenVisibilityChange is fixed at true and
 * child updates use UiView's default.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageButton

import segment.UiView

import transition.VisibilityChangeListener

/**
 * Extended ImageButton representing a settings button.
 */
public class PlayerUISettingsButtonView @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val visibilityListener: VisibilityChangeListener? = null,
) : AppCompatImageButton(context, attrs, defStyleAttr), UiView {
    override fun changeVisibility(visible: Boolean, duration: Long) {
        // With a null listener the call is skipped and the button's visibility stays unchanged.
        visibilityListener?.onVisibilityChange(this, visible, duration)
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

    public companion object
}
