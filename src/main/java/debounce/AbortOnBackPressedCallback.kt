package debounce

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner

/**
 * Back in the auth flow: runs [action] (the flow is reported as aborted), then steps aside and
 * hands the back press on, so the default handling pops the back stack or finishes the activity.
 */
class AbortOnBackPressedCallback(
    private val action: () -> Unit,
    private val lifecycleOwner: LifecycleOwner,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        action()
        isEnabled = false
        val activity = lifecycleOwner as? ComponentActivity
        if (activity != null) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
