/*
 * Dialog fragment base holding a nullable view binding, cleared once its view is destroyed.
 */
package dialog

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BindingDialogFragment<Binding: ViewBinding> : DialogFragment() {

    var binding: Binding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
