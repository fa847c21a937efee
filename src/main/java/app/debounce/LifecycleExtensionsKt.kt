package app.debounce

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope

/**
 * Observes LiveData, ignoring null objects
 */
fun LifecycleOwner.observe(liveData: LiveData<Any?>, body: (Any) -> Unit = {}) {
    liveData.observe(this) {
        // Null values are dropped here, so body only ever receives non-null values.
        if (it != null) body(it)
    }
}

/**
 * Helper function to avoid leaking onClickListeners on views as they're put into the backstack.
 * Does this by using the provided [LifecycleOwner] and registers a [ClickClearObserver]
 * which clears the click listener when the owner is stopped
 *
 * Crashes if called before CREATED state for the [LifecycleOwner]'s [Lifecycle]
 */
fun LifecycleOwner.setOnDebouncedClickListener(view: View, delayMillis: Long = 250, action: () -> Unit) {
    // Owners that are still INITIALIZED or already DESTROYED fail this check.
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
        throw IllegalStateException("For valid lifecycle, debounced click listener should be used during onStart state")

    /*
     * Using the lifeCycleOwner's lifecycleScope as the scope for creating a debouncer, which
     * needs a scope to operate in, and passing it a new class instance of
     * DebouncedClickListener, which implements View.OnClickListener
     */
    view.setOnClickListener(
        debounce(lifecycleScope, delayMillis, action).run {
            // The pending click job runs in lifecycleScope, so it is cancelled when the owner is
            // destroyed.
            DebouncedClickListener(this)
        }
    )

    /*
     * Now using the LifecycleOwner object to register an observer which clears the listener
     * on stop. The point is to avoid leaks by not holding references to fragments
     * that are not showing anymore.
     */
    lifecycle.addObserver(ClickClearObserver(view, this))
}
