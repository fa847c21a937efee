package app.ui.listeners

import android.os.SystemClock
import android.view.View

/**
 * Calls [onTripleClick] on the third click of a run of clicks that each follow the one before within
 * [interval] milliseconds; a slower click starts a new run.
 */
abstract class TripleClickListener(private val interval: Long = 500L) : View.OnClickListener {
    private var clicks = 0
    private var lastClickTime = 0L

    abstract fun onTripleClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        clicks = if (now - lastClickTime <= interval) clicks + 1 else 1
        lastClickTime = now
        if (clicks == 3) {
            clicks = 0
            onTripleClick(v)
        }
    }
}
