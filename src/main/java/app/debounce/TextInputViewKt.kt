package app.debounce

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.setErrorAndAnnounce(errorText: String) {
    error = errorText
    // Announces the error text set just above, for accessibility users.
    announceForAccessibility(error)
}

/**
 * Finds the LifecycleOwner associated with the given [View] and uses it to
 * launch a coroutine which executes the given [action], debounced over a span of [delayMillis].
 * The debounced action is then set as the view's click listener.
 *
 * Crashes if no LifecycleOwner can be found in the View's context or that of its
 * baseContext
 */
fun View.setOnDebouncedClickListener(delayMillis: Long = 250, action: () -> Unit) {
    // Only one ContextWrapper level is unwrapped, so an owner wrapped more deeply is not found.
    val owner = context as? LifecycleOwner
        ?: (context as? ContextWrapper)?.baseContext as? LifecycleOwner
    owner?.run {
        // The job runs in the owner's lifecycleScope, and this listener is not cleared on stop.
        debounce(
            scope = lifecycleScope,
            delayMillis = delayMillis,
            action
        ).let { debounced ->
            setOnClickListener { debounced() }
        }
    } ?: throw IllegalArgumentException("No LifecycleOwner could be found in View's context")
}
