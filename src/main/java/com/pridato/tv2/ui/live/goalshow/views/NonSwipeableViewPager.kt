/*
 * A ViewPager that ignores touch and animates each page change over a fixed time. Both
 * constructors replace ViewPager's internal scroller with FixedDurationScroller through
 * reflection. Because of this, pages move only when code sets the current item.
 */
package com.pridato.tv2.ui.live.goalshow.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import java.lang.reflect.Field

class NonSwipeableViewPager : ViewPager {

    constructor(context: Context) : super(context) {
        initScroller()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initScroller() }

    // Replaces ViewPager's private scroller so page changes use a fixed duration
    fun initScroller() {
        // If the field lookup or assignment fails, the error is only printed, and the pager keeps
        // its stock scroller and timing.
        try {
            val viewpager: Class<*> = ViewPager::class.java
            val scroller: Field = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller.set(this, FixedDurationScroller(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning false here and in onTouchEvent means swipes neither get taken from child views nor
     * move the pages.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }


    /**
     * The decelerating interpolator makes each fixed-length scroll slow down toward its end.
     */
    inner class FixedDurationScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // Always scroll for 500 ms, ignoring the requested duration
            super.startScroll(startX, startY, dx, dy, 500)
        }
    }
}
