/*
 * LinearLayout whose touch and key handling goes through hooks set by other code. doOnTouchEvent
 * is called for every non-null event that reaches either the intercept pass or the touch pass.
 * ignoreChildEvent decides whether the layout takes the gesture from its children. A key callback,
 * once set, replaces normal key dispatch.
 */
package com.evsalix.floatingbubbleview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.LinearLayout

open class MyBubbleLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    internal var doOnTouchEvent: (MotionEvent) -> Unit = {}
    /**
     * The default of false never intercepts, so children keep receiving touches until this is
     * replaced.
     */
    internal var ignoreChildEvent: (MotionEvent) -> Boolean = { false }

    private var keyEventCallback: ((KeyEvent) -> Boolean)? = null
    fun setOnDispatchKeyEvent(callback: (KeyEvent) -> Boolean) {
        keyEventCallback = callback
    }

    /**
     * For non-null events, a set callback's result is returned and super dispatch is skipped
     * entirely.
     */
    final override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let { keyEvent ->
            keyEventCallback?.let { callback ->
                return callback(keyEvent) // handle ourselves
            }
        }
        return super.dispatchKeyEvent(event)
    }

    final override fun onInterceptTouchEvent(event: MotionEvent?): Boolean =
        event?.let {
            doOnTouchEvent(it)
            ignoreChildEvent(it)
        } ?: super.onInterceptTouchEvent(event)

    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        return event?.let {
            doOnTouchEvent(it)
            super.onTouchEvent(it)
        } ?: super.onTouchEvent(event)
    }
}
