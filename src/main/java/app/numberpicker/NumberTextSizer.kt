/*
 * Sizes a number field from its text: short numbers get a square box, while longer numbers and
 * other text get horizontal padding. Sizes that depend on the measured height are applied in a
 * one-shot pre-draw callback, once layout has run.
 */
package app.numberpicker

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import com.pridato.tv2.R

internal class NumberTextSizer(private val view: TextView) {
  private val minWidth = view.resources.getDimension(R.dimen.number_picker_min_width).toInt()

  // Horizontal padding is only applied to numbers above three digits or non-numbers
  private val horizontalPadding =
    view.resources.getDimension(R.dimen.number_picker_padding_horizontal).toInt()
  private val verticalPadding =
    view.resources.getDimension(R.dimen.number_picker_padding_vertical).toInt()

  fun updateLayout() {
    // Without layout params there is nothing to size yet.
    if (view.layoutParams == null) return
    view.minWidth = minWidth
    view.layoutParams = view.layoutParams?.apply {
      width = ViewGroup.LayoutParams.WRAP_CONTENT
      height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    // True only for text that parses as an Int of at most 999, such as "42" or "-5"; "1000", "abc"
    // and empty text take the else branch, because a failed parse makes the comparison false.
    if (view.text?.toString()?.toIntOrNull()?.let { it > 999 } == false) {
      view.setPadding(0, verticalPadding, 0, verticalPadding)
      OneShotPreDrawListener.add(view) {
        // The measured height becomes the width, so the box ends up square.
        view.minWidth = view.height
        view.layoutParams = view.layoutParams?.apply {
          width = view.height
        }
      }
    } else {
      view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
      OneShotPreDrawListener.add(view) {
        view.minWidth = view.height
      }
    }
  }
}
