/*
 * For each gesture, calls onPress on the first down, seen in the Initial pass before child
 * handlers. It then waits for every pointer to lift, and calls onLongPress only if they are still
 * down when the timeout ends.
 */
package allera

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputScope

class OnHoldPointerInput(
        private val onPress: () -> Unit,
        private val timeoutMillis: Long?,
        private val onLongPress: () -> Unit
) {

    suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            // A null timeoutMillis falls back to the system long-press timeout.
            val timeout = timeoutMillis ?: viewConfiguration.longPressTimeoutMillis
            val pass = PointerEventPass.Initial
            awaitFirstDown(pass = pass)
            // Runs once per gesture, when its first down arrives.
            onPress()
            try {
                withTimeout(timeout) {
                    do {
                        val event = awaitPointerEvent(pass = pass)
                    } while (event.changes.any { it.pressed })
                }
            } catch (e: PointerEventTimeoutCancellationException) {
                onLongPress()
            }
        }
    }
}
