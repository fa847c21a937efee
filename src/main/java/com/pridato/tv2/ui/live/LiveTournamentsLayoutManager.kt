/*
 * Decides the first and last completely visible items of a linear list by comparing each child's
 * on-screen position with the parent's globally visible rectangle, not with layout bounds. Both
 * position overrides rely on findVisibleChild, scanning from opposite ends of the attached
 * children, and report NO_POSITION when no child qualifies.
 */
package com.pridato.tv2.ui.live

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LiveTournamentsLayoutManager(context: Context) : LinearLayoutManager(context) {

    // Walks the children from [from] towards [to] and returns the first one whose on-screen bounds
    // lie inside the parent's visible area (completely if [fully], otherwise at least partly).
    @Suppress("LiftReturnOrAssignment")
    fun findVisibleChild(from: Int, to: Int, fully: Boolean): View? {
        // The end index is exclusive: (0, childCount) walks 0 up to childCount - 1, and
        // (childCount - 1, -1) walks back down to 0.
        val next = if (to > from) 1 else -1
        var childIndex = from
        while (childIndex != to) {
            // The non-null assertion relies on the caller passing indices within 0 until
            // childCount.
            val child = getChildAt(childIndex)!!
            val locator = IntArray(2)
            child.getLocationOnScreen(locator)
            val parent = (child.parent as View)
            val window = Rect()
            parent.getGlobalVisibleRect(window)

            val isVisible: Boolean =
                    if (orientation == HORIZONTAL) {
                        val x = locator[0]
                        val xEnd = x + child.width

                        // With a window from 0 to 1080, a child at x = 1000 with width 200 ends at
                        // 1200, so it is not fully visible but is partly visible.
                        if (fully) x >= window.left && xEnd <= window.right
                        else x <= window.right && xEnd >= window.left
                    } else {
                        val y = locator[1]
                        val yEnd = y + child.height

                        if (fully) y >= window.top && yEnd <= window.bottom
                        else y <= window.bottom && yEnd >= window.top
                    }

            if (isVisible) {
                return child
            } else {
                childIndex += next
            }
        }
        return null
    }

    override fun findFirstCompletelyVisibleItemPosition(): Int {
        // With no children the loop never runs and the result is NO_POSITION.
        val child = findVisibleChild(0, childCount, true)
        return if (child == null) RecyclerView.NO_POSITION else getPosition(child)
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        // With no children the scan starts at -1, equals the end index, and falls through to
        // NO_POSITION.
        val child = findVisibleChild(childCount - 1, -1, true)
        return if (child != null) getPosition(child) else RecyclerView.NO_POSITION
    }

    /**
     * Returns true even when the orientation is vertical.
     */
    override fun canScrollHorizontally(): Boolean {
        return true
    }
}
