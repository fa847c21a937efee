package app.ui.touch

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * A touch outside the input: the soft keyboard is hidden and the focused view in this view's
 * window gives up its focus.
 */
fun View.handleTouch() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
    rootView?.findFocus()?.clearFocus()
}
