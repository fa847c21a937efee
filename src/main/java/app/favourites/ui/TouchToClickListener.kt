/*
 * On every touch event, whatever its action, runs the view's handleTouch and then performClick,
 * and reports the click result as whether the event was consumed.
 */
package app.favourites.ui

import android.view.MotionEvent
import android.view.View
import app.ui.touch.handleTouch

class TouchToClickListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.handleTouch()

        return v.performClick()
    }
}
