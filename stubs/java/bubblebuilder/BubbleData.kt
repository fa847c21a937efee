// Stand-in for the floating-bubble view library (not served by the registry): what a bubble shows
// and how it behaves, filled in by the service's createBubbleData().
package bubblebuilder

import android.content.Context
import android.graphics.Point
import android.view.View
import bubbleutil.BubbleBehavior

class BubbleData(val context: Context) {
    /** The collapsed bubble's content. */
    var view: View? = null

    /** Content shown when the bubble is tapped; none when null. */
    var expandedView: View? = null

    /** Where the bubble first shows, in pixels from the top left. */
    val position: Point = Point(0, 0)

    /** Show the bubble again when the user returns to the home screen. */
    var isAutoCreateOnHome: Boolean = false

    /** Fade the bubble out while it is idle. */
    var isFadeOut: Boolean = false

    var behavior: BubbleBehavior = BubbleBehavior.FIXED_CLOSE_BUBBLE

    /** Delay before an expanded bubble collapses again, in ms. */
    var collapseDelay: Int = 0

    /** Shown instead of [view] when [view] is null. */
    var iconView: View? = null

    var isDraggable: Boolean = true

    var elevation: Float = 0f
}
