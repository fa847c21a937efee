/*
 * On every touch event, whatever its action, runs handleTouch on the view and then performClick,
 * and returns the click result as the consumed flag.
 */
package app.favourites.ui

import android.view.MotionEvent
import android.view.View
import app.ui.touch.handleTouch

class TouchToClickListenerCopy : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.handleTouch()
        return v.performClick()
    }
}
