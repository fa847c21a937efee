/*
 * Calls onFinished after four seconds, but only when the toast is visible and long.
 */
package app.ui.components

import kotlinx.coroutines.delay

suspend fun ToastEffect(
    visible:Boolean,
    longDuration: Boolean,
    onFinished: () -> Unit
) {
    if (visible && longDuration) {
        delay(4000)
        onFinished.invoke()
    }
}
