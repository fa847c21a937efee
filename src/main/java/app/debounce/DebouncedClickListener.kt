package app.debounce

import android.view.View

/**
 * Implementation of a click listener which calls an action through an action debouncer
 * @param actionDebouncer the debounced action to be called on click
 */
class DebouncedClickListener(private val actionDebouncer: DebouncedAction): View.OnClickListener {

    /**
     * Simply calls the [actionDebouncer]
     */
    override fun onClick(view: View?) {
        // Each click restarts the debounce delay, so a burst of clicks runs the action once.
        actionDebouncer()
    }
}
