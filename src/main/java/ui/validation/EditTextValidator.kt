/*
 * Attaches one object to an EditText as text watcher, focus listener and editor-action listener,
 * and runs the supplied validator in three cases. After every text change it passes hasFocus false
 * and inFinalStage false. When focus is lost it passes hasFocus true. On the IME Next action it
 * passes inFinalStage true. Gaining focus only calls onFocus. On Next, the validator's result
 * decides whether the key is consumed and whether onAction runs.
 */
package ui.validation

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

class EditTextValidator private constructor(
    private val et: EditText,
    private val validator: (text: String, hasFocus: Boolean, inFinalStage: Boolean) -> Boolean,
    private val onFocus: (() -> Unit)?,
    private val onAction: (() -> Unit)?
) : TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        validator(text, false, false)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (hasFocus) {
            true  -> onFocus?.invoke()
            false -> {
                val text = et.text.toString()
                validator(text, true, false)
            }
        }
    }

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            val text = et.text.toString()
            val isValid = validator(text, false, true)

            // A valid input without an action is not consumed; an invalid one is
            when {
                // With onAction set, a valid input runs it and still returns true, so the default
                // Next handling is skipped.
                isValid && onAction != null -> onAction.invoke()
                isValid -> return false
            }

            return true
        }

        return false
    }

    companion object {

        fun watch(
            et: EditText,
            onFocus: (() -> Unit)? = null,
            validator: (text: String, hasFocus: Boolean, inFinalStage: Boolean) -> Boolean,
            onAction: (() -> Unit)? = null
        ): EditTextValidator {
            // The editor-action and focus listeners replace any already set on et, while the text
            // watcher is added alongside existing ones.
            val editTextValidator = EditTextValidator(et, validator, onFocus, onAction)

            et.addTextChangedListener(editTextValidator)
            et.setOnEditorActionListener(editTextValidator)
            et.setOnFocusChangeListener(editTextValidator)

            return editTextValidator
        }

        fun watch(
            til: TextInputLayout,
            onFocus: (() -> Unit)? = null,
            validator: (text: String, hasFocus: Boolean, inFinalStage: Boolean) -> Boolean,
            onAction: (() -> Unit)? = null,
        ): EditTextValidator {
            // Throws if the layout has no EditText attached yet.
            return watch(til.editText!!, onFocus = onFocus, validator, onAction)
        }

        fun watchLayout(
            til: TextInputLayout,
            validator: (text: String, hasFocus: Boolean, inFinalStage: Boolean) -> Boolean
        ): EditTextValidator {
            return watch(til.editText!!, validator = validator)
        }
    }
}
