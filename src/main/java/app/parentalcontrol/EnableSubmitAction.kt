/*
 * Zero-argument callback that enables the positive button; the fragment registers it as the
 * picker's input-completed hook.
 */
package app.parentalcontrol

import app.ui.binding.NumberPickerLayoutBinding
import kotlin.jvm.internal.Lambda

internal class EnableSubmitAction(private val binding: NumberPickerLayoutBinding) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        binding.positiveButton.isEnabled = true
    }
}
