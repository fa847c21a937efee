package app.ui.components

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ThresholdConfig
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * SwipeableBox composable that performs some action when the user swipes it.
 */

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeableBox(
    modifier: Modifier = Modifier,
    orientation: Orientation,
    onStart: () -> Unit = {},
    onEnd: () -> Unit,
    onTop: () -> Unit = {},
    onBottom: () -> Unit = {},
    content: @Composable (BoxScope.() -> Unit)
) {
    // The box rests in the middle and can be swiped one screen width to either side
    val swipeableState = rememberSwipeableState(0)
    // Anchors are pixel offsets, so this dp width is converted to pixels below.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val width = with(LocalDensity.current) { screenWidthDp.dp.toPx() }
    // At 360 dp and density 2, width is 720 px, giving anchors -720, 0 and 720.
    val anchors = mapOf(-width to -1, 0f to 0, width to 1)

    // Always call the latest callbacks, even if they change while a swipe is settling
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnEnd by rememberUpdatedState(onEnd)
    val currentOnTop by rememberUpdatedState(onTop)
    val currentOnBottom by rememberUpdatedState(onBottom)

    // Reruns each time the box settles on a new anchor.
    LaunchedEffect(swipeableState.currentValue) { ResetSwipeStateEffect(state = swipeableState) }
    // Reruns when the target anchor changes; -1 fires onStart then onTop, 1 fires onEnd then
    // onBottom.
    LaunchedEffect(key1 = swipeableState.targetValue, block ={  SwipeableStateEffect(swipeableState, currentOnEnd, currentOnBottom, currentOnStart, currentOnTop) })

    Box(
        modifier
            .swipeable(
                swipeableState,
                // We use anchors to tell the composable where each side is
                anchors = anchors,
                orientation = orientation,
                thresholds = { _, _ ->
                    object : ThresholdConfig {
                        // Every pair of anchors gets this same fixed distance, whatever the screen
                        // width.
                        override fun Density.computeThreshold(fromValue: Float, toValue: Float): Float =
                            PWSL.Navigation.UI.SwipeableDragMinimum.toFloat()
                    }
                },
            )
    ) { content() }
}
