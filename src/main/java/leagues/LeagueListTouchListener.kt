package leagues

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * A touch on the followed-leagues editor's content closes the keyboard of its search; the touch
 * goes on to the view.
 */
object LeagueListTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
        return false
    }
}

/** The same, for a touch on the list of leagues (a scroll closes the keyboard too). */
val RecyclerTouchListener: View.OnTouchListener = LeagueListTouchListener
