/*
 * A callback that writes each progress value it receives into a shared MutableFloatState.
 */
package lorvolix.ui

import androidx.compose.runtime.MutableFloatState

class ProgressStateUpdater(private val progressState: MutableFloatState) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        progressState.floatValue = progress
    }
}
