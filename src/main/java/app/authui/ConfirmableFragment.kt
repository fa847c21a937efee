package app.authui

/**
 * Implemented by fragments that are notified when the close menu action is selected while they are visible
 */
interface ConfirmableFragment {
    /**
     * Called from the close action before AbortedState is sent and the activity finishes.
     */
    fun onConfirmClicked()
}
