package util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Focus helpers of the PIN entry. */
object DebounceHelper {
    /** Gives [view] the focus and opens the soft keyboard on it. */
    fun requestFocus(activity: Activity, view: View) {
        view.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
