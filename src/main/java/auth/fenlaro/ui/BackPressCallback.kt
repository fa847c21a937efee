package auth.fenlaro.ui

import app.keyboard.hideKeyboard

import androidx.activity.OnBackPressedCallback

internal class BackPressCallback(
    private val fragment: FenlaRoFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.activity?.hideKeyboard()
        // Only acts while submit is disabled: it confirms, removes itself, then re-dispatches back
        // so default handling runs.
        if (!fragment.fenlaRoViewModel.isSubmitEnabled()) {
            fragment.onConfirmClicked()

            // Disable the callback to allow the default behavior (navigate back)
            remove()

            // Navigate back
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
