/*
 * Handles D-pad keys for one EditText inside a NumberPicker. Left and right step focus between the
 * picker's child fields and leave the picker at its edges, while up is handed to the hosting
 * Activity.
 */
package app.numberpicker

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import no.tv2.android.lib.branding.core.customview.NumberPicker

class NumberPickerKeyListener(
  private val numberPicker: NumberPicker,
  private val editText: EditText,
) : View.OnKeyListener {
  override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
    // Only key-down events are handled; every key-up returns false so other handlers still see it.
    return if (event.action == KeyEvent.ACTION_DOWN) {
      when (keyCode) {
        KeyEvent.KEYCODE_DPAD_UP -> {
          // Let the activity handle the key
          (numberPicker.context as? Activity)?.onKeyDown(keyCode, event)
        }
        KeyEvent.KEYCODE_DPAD_RIGHT -> {
          // Shift focus within the numberPicker if not the last entry
          val index = numberPicker.children.indexOf(editText)
          if (index < numberPicker.childCount - 1) {
            numberPicker.getChildAt(index + 1).requestFocus()
          } else if (numberPicker.nextFocusRightId != -2) {
            // At the last field, focus leaves the picker through the platform focus search, unless
            // nextFocusRightId equals -2.
            numberPicker.focusSearch(View.FOCUS_RIGHT)?.requestFocus()
          }
        }
        KeyEvent.KEYCODE_DPAD_LEFT -> {
          // Shift focus within the numberPicker if not the first input
          val index = numberPicker.children.indexOf(editText)
          if (index > 0) {
            numberPicker.getChildAt(index - 1).requestFocus()
          } else if (numberPicker.nextFocusLeftId != -2) {
            numberPicker.focusSearch(View.FOCUS_LEFT)?.requestFocus()
          }
        }
        else -> return false
      }
      // Up, right and left are reported as consumed even when no view took focus or the context is
      // not an Activity.
      true
    } else {
      false
    }
  }
}
