/*
 * Submits the phone number when the keyboard's done action fires, and returning true consumes that
 * action. Every other action returns false and keeps its default handling.
 */
package app.parentalcontrol

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class SubmitEditorActionListener(private val fragment: ParentalControlFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitPhoneNumber()

            handled = true
        }
        return handled
    }
}
