/*
 * Handles each text change in one single-character field of a NumberPicker. It keeps only the
 * first character and then moves focus to the next field, or, after the last field, resets every
 * child and leaves the picker. On an emptied field it steps back when hasPrevious allows;
 * otherwise it refuses the empty field by restoring lastText. After every call it reports
 * picker.number to numberListener and fires numberInputCompleted when index equals count.
 */
package app.numberpicker

import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import app.widget.reset
import no.tv2.android.lib.branding.core.customview.NumberPicker

internal class NumberFieldListener(
  private val input: EditText,
  private val picker: NumberPicker,
  private val hasPrevious: Boolean,
  private val nextFocusId: Int,
  private val index: Int,
  private val count: Int,
) : (Editable?) -> Unit {
  internal var lastText = input.text.toString()
  internal var focusNext = true
  override fun invoke(editable: Editable?) {
    val children = picker.children
    // -1 when input is not a direct child of picker.
    val position = children.indexOf(input)
    if (!editable.isNullOrEmpty()) {
      if (editable.length > 1) {
        // Keep only the first character
        input.setText(editable.first().toString())
        input.setSelection(1)
      }
      if (focusNext) {
        // Close current input
        if (position < picker.childCount - 1) {
          // Focus next entry within NumberPicker
          picker.getChildAt(position + 1).requestFocus()
        } else {
          // Reset the entire NumberPicker to initial state
          picker.children.forEach { textView -> textView.reset() }
          if (nextFocusId != View.NO_ID) {
            picker.rootView.findViewById<View>(nextFocusId).requestFocus()
          } else {
            input.clearFocus()
          }
        }
      }
      // Re-armed after every non-empty pass, so a suppressed focus move affects only one change.
      focusNext = true // Reset the focusNext flag
    } else if (hasPrevious) {
      if (position > 0) {
        picker.getChildAt(position - 1).requestFocus()
      }
    } else {
      // Reset the current field to not become empty
      focusNext = false
      // focusNext is cleared just before this, so if setText's change comes back into this
      // listener, the restored text does not move focus.
      input.setText(lastText)
      input.setSelection(1)
    }
    lastText = input.text.toString()
    picker.numberListener?.invoke(picker.number)

    // This runs on every change, deletions included, not only when a character is typed.
    if (index == count) {
      picker.numberInputCompleted?.invoke()
    }
  }
}
