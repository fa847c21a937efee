package app.keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard from the view that has the focus (or the window's root view). */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window?.decorView ?: View(this)
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}
