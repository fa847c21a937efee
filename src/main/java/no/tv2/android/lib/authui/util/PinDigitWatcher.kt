package no.tv2.android.lib.authui.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard

internal class PinDigitWatcher(
    private val text : EditText,
    private val index: Int,
    private val picker: PhonePinPicker
) : TextWatcher {
    override fun beforeTextChanged(str: CharSequence?, start: Int, count: Int, after: Int) { /* App uses #afterTextChanged */ }
    override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) { /* App uses #afterTextChanged */ }

    /**
     * setText below runs this watcher again; the length check ends that pass once one character is
     * left.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable != null && editable.length > 1) {
            text.setText(editable.last().toString())
            text.setSelection(1)
        }
        if (editable.isNullOrEmpty()) return
        // Once a digit is entered, fields one to three pass focus rightwards; the fourth hides the
        // keyboard on every field and drops focus.
        if (index != 4) {
            val next = text.focusSearch(View.FOCUS_RIGHT)
            next?.requestFocus()
        } else {
            picker.children.forEach {
                it.hideKeyboard()
            }
            text.clearFocus()
        }
    }
}
