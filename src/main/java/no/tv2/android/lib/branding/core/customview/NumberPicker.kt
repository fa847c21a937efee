package no.tv2.android.lib.branding.core.customview

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.numberpicker.NumberFieldListener
import app.numberpicker.NumberFieldTextWatcher
import app.numberpicker.NumberPickerKeyListener

/**
 * A row of single-digit entries (a PIN). Typing a digit moves to the next entry and deleting one
 * moves back; D-pad left/right move between the entries. [numberListener] hears every change with
 * the whole number, and [numberInputCompleted] fires when the last entry changes.
 */
class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var numberListener: ((String) -> Unit)? = null

    var numberInputCompleted: (() -> Unit)? = null

    /** The digits entered so far, in entry order. */
    val number: String
        get() = children.joinToString("") { (it as EditText).text.toString() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        for (index in 1..DIGITS) {
            val entry = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                gravity = Gravity.CENTER
                minEms = 1
                isSingleLine = true
                imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                    if (index == DIGITS) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
            }
            addView(entry, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            entry.addTextChangedListener(
                NumberFieldTextWatcher(
                    NumberFieldListener(entry, this, true, View.NO_ID, index, DIGITS)
                )
            )
            entry.setOnKeyListener(NumberPickerKeyListener(this, entry))
        }
    }

    @JvmName("onNumberInputCompleted")
    fun setNumberInputCompleted(callback: () -> Unit) {
        numberInputCompleted = callback
    }

    /** The Done action sits on the last entry. */
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        (getChildAt(childCount - 1) as EditText).setOnEditorActionListener(listener)
    }

    /** Focuses the first empty entry and opens the keyboard on it. */
    fun showKeyboardOnPicker() {
        val entry = children.firstOrNull { (it as EditText).text.isNullOrEmpty() } ?: getChildAt(0)
        entry.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(entry, InputMethodManager.SHOW_IMPLICIT)
    }

    private companion object {
        const val DIGITS = 4
    }
}
