/*
 * AppBarLayout subclass that hands CoordinatorLayout a behavior with AlwaysDragCallback, so the
 * bar can be dragged directly at all times.
 */
package com.pridato.tv2.common.utils.views

import android.content.Context
import android.util.AttributeSet

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

class DraggableAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppBarLayout(context, attrs, defStyleAttr) {

    /**
     * Builds a new Behavior on each call and attaches the always-true drag callback before
     * returning it.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> {
        return Behavior().apply {
            setDragCallback(AlwaysDragCallback())
        }
    }
}
