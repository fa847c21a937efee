package lorvolix.ui

import com.pridato.tv2.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pridato.tv2.feature.lorvolix.ui.items.PlayerEvent
import kotlinx.coroutines.delay

/**
 * Animates the visibility of the player state icon (play/pause).
 *
 * @param visibleState The [MutableTransitionState] used to control animation visibility.
 * @param iconState The current [PlayerEvent], which determines the icon to display.
 */
@Composable
fun AnimatePlayPauseState(
    visibleState: MutableTransitionState<Boolean>,
    iconState: PlayerEvent,
) {
    // Playing shows the play icon and Paused the pause icon; every other event maps to null.
    val iconRes = when (iconState) {
        PlayerEvent.Playing -> R.drawable.ic_play
        PlayerEvent.Paused -> R.drawable.ic_pause
        else -> null // No icon to show for other states
    }

    // With no icon, nothing is composed here, the auto-hide effect included, so visibleState is
    // left as it is.
    iconRes?.let {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The icon scales and fades in but only fades out.
            AnimatedVisibility(
                visibleState = visibleState,
                modifier = Modifier.size(80.dp),
                enter = scaleIn() + fadeIn(),
                exit = fadeOut()
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = "player state icon - $iconState",
                    modifier = Modifier.size(80.dp),
                )
            }
        }

        // Hide the icon automatically after it has been displayed
        LaunchedEffect(visibleState.currentState, visibleState.isIdle) {
            // Restarts on each change of either key. It acts only once the enter animation has
            // finished and the icon is showing.
            if (visibleState.currentState && visibleState.isIdle) {
                // The icon stays fully shown for 500 ms, then the fade-out starts.
                delay(500L)
                visibleState.targetState = false
            }
        }
    }
}
