package app.widget

import android.view.View

/**
 * Puts one entry of a number picker back to its resting look: not focused, pressed or selected.
 * The entered text stays, so the picker's number can still be read.
 */
fun View.reset() {
    clearFocus()
    isPressed = false
    isSelected = false
}
