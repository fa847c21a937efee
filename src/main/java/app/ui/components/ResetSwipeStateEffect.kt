/*
 * Snaps a swipeable state to anchor 0 without animation unless already there.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.ui.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState

suspend fun ResetSwipeStateEffect(state: SwipeableState<Int>) {
    if (state.currentValue != 0) state.snapTo(0)
}
