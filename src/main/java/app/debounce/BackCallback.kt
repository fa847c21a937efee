package app.debounce

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner

/**
 * A back press handled by the screen itself: runs [action] instead of the default back handling,
 * for as long as [lifecycleOwner] (the owner it is registered with) is started.
 */
class BackCallback(
    private val action: () -> Unit,
    val lifecycleOwner: LifecycleOwner,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        action()
    }
}
