/*
 * Adapts a plain callback to Android's TextWatcher: only afterTextChanged forwards the final
 * Editable, and the other two callbacks do nothing.
 */
package app.numberpicker

import android.text.Editable
import android.text.TextWatcher

internal class NumberFieldTextWatcher(
  private val callback: (Editable?) -> Unit,
) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
  override fun afterTextChanged(editable: Editable?) {
    callback(editable)
  }
}
