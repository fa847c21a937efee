/*
 * Drag callback whose canDrag answers true for every app bar, so no drag gesture is ever refused.
 */
package com.pridato.tv2.common.utils.views

import com.google.android.material.appbar.AppBarLayout

class AlwaysDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return true
    }
}
