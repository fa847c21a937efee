/*
 * Holds two composable lambdas for the reel screen. One draws the reel overlay inside a box, and
 * the other shows the feedback tooltip inside an animated visibility block.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.lorvolix.ReelOverlay
import app.ui.components.ArrowPosition
import app.ui.components.ArrowPositionDefaults
import app.ui.components.ArrowTooltipContent
import com.pridato.tv2.R

/**
 * Both callbacks are null, so this overlay gets no top action or vertical swipe handling from
 * here.
 */
val swipeableBoxLambda: @Composable BoxScope.() -> Unit = {
    ReelOverlay(
        onTopActionClick = null,
        onVerticalSwipe = null
    )
}

/**
 * The tooltip takes three quarters of the available width, inset 16dp on each side.
 */
val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    ArrowTooltipContent(
        text = stringResource(R.string.reel_feedback_tip),
        modifier = Modifier
            .fillMaxWidth(0.75f)
            .padding(horizontal = 16.dp),
        pointer = ArrowPosition(
            location = ArrowPositionDefaults.DefaultArrowPosition,
            targetX = 0.8F
        )
    )
}
