/*
 * Binding dialog fragment base that also fixes the dialog's theme style.
 */
package dialog

import androidx.viewbinding.ViewBinding

abstract class ThemedBindingDialogFragment<Binding: ViewBinding> : BindingDialogFragment<Binding>() {

    // Dialog theme style resource
    override fun getTheme(): Int = 2132083145
}
