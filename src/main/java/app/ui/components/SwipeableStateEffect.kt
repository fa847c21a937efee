/*
 * Runs callbacks for the box's swipe target: target -1 runs the third then the fourth callback,
 * and target 1 runs the first then the second.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.ui.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState

fun SwipeableStateEffect(
    swipeState: SwipeableState<Int>,
    onFirstTarget: () -> Unit,
    onSecondTarget: () -> Unit,
    onThirdTarget: () -> Unit,
    onFourthTarget: () -> Unit

) {
    // Target 0, the resting position, matches neither branch, so nothing runs.
    when (swipeState.targetValue) {
        -1 -> {
            onThirdTarget.invoke()
            onFourthTarget.invoke()
        }
        1 -> {
            onFirstTarget.invoke()
            onSecondTarget.invoke()
        }
    }
}
