/*
 * Always hides the keyboard; when the view model allows dismissal, the back press is simply
 * consumed.
 */
package app.parentalcontrol

import androidx.activity.OnBackPressedCallback
import app.authui.ParentalControlEvent
import app.channel.ResultState
import app.keyboard.hideKeyboard

internal class ParentalBackPressedCallback(private val fragment: ParentalControlFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.activity?.hideKeyboard()

        if (!fragment.parentalControlViewModel.isDismissAllowed()) {
            fragment.authViewModel.sendEvent(ParentalControlEvent(ResultState.AbortedState))
            // Removed first so the re-dispatched press reaches the next handler instead of looping
            // here.
            remove()
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
