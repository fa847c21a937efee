package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An error message (argument "com.pridato.tv2.ARGS_BODY") with one button; the button runs
 * [onPositiveClick], which by default closes the dialog.
 */
class ErrorDialogFragment : DialogFragment() {

    var onPositiveClick: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.dismiss() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(ARGS_BODY))
            .setPositiveButton(android.R.string.ok) { dialog, which -> onPositiveClick(dialog, which) }
            .create()

    companion object {
        const val ARGS_BODY = "com.pridato.tv2.ARGS_BODY"
    }
}
