// Stand-in for the floating-bubble view library (not served by the registry): its helpers.
package bubbleutil

import android.content.res.Resources

/** How the bubble is closed: by dragging it onto a close target that shows at the bottom. */
enum class BubbleBehavior {
    /** The close target stays at the bottom centre. */
    FIXED_CLOSE_BUBBLE,

    /** The close target follows the bubble horizontally while it is dragged. */
    DYNAMIC_CLOSE_BUBBLE,
}

/** Density-independent pixels to pixels, with the screen's density. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
