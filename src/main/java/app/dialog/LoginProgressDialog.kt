/*
 * Shows a centred, spinning progress indicator that neither a back press nor an outside tap can
 * close.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The progress dialog shown while a portal log-in runs. The user cannot cancel it; the log-in flow
 * dismisses it.
 */
class LoginProgressDialog : DialogFragment() {

    init {
        // Setting this in init blocks back-press dismissal before any dialog exists.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val progress = ProgressBar(requireContext()).apply { isIndeterminate = true }
        val container = FrameLayout(requireContext()).apply {
            addView(progress, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
        }
        // The dialog repeats the no-cancel rule itself and also ignores taps outside its bounds.
        return AlertDialog.Builder(requireContext())
            .setView(container)
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
    }
}
