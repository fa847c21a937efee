/*
 * Provides the reel video surface and its shimmering placeholder. ReelPlayer hands the player to
 * onPlayer for setup and mirrors the host lifecycle into a local state through an observer kept
 * for the composable's lifetime. The AndroidView update block then resumes or pauses the
 * PlayerView whenever that state changes.
 */
package app.compose.lorvolix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.pridato.tv2.R
import effects.shimmer

@Composable
fun ReelPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.tabOuterBackground))
            .shimmer(500, 1000)
    )
}

@Composable
fun ReelPlayer(
    modifier: Modifier,
    onPlayer: (ExoPlayer) -> Unit,
    player: ExoPlayer
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts as ON_RESUME so the first update plays at once. Adding the observer later also
    // replays the owner's current lifecycle events into it.
    var lifecycle by remember { mutableStateOf(Lifecycle.Event.ON_RESUME) }

    // Keyed on player, so onPlayer runs again only when a different ExoPlayer instance is passed.
    LaunchedEffect(player) {
        onPlayer(player)
    }

    DisposableEffect(Unit) {
        val observer = LifecycleEventObserver { _, event ->
            lifecycle = event
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                // Hides the built-in playback controls, so the view only shows video.
                useController = false
                this.player = player
            }
        },
        modifier = modifier,
        update = { view ->
            when (lifecycle) {
                // Reading lifecycle here makes the update block run again on each event change;
                // for example, ON_PAUSE pauses both the view and its player.
                Lifecycle.Event.ON_RESUME -> {
                    view.onResume()
                    view.player?.playWhenReady = true
                }

                Lifecycle.Event.ON_PAUSE -> {
                    view.onPause()
                    view.player?.pause()
                }

                else -> {}
            }
        }
    )
}
