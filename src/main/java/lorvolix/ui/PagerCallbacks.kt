package lorvolix.ui

import androidx.media3.exoplayer.ExoPlayer
import app.lorvolix.VideoOrientation

/** The pager's default sound-toggle handler: the caller keeps no sound state. */
class DefaultSoundToggleHandler : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = Unit
}

/** The pager's default orientation handler: the caller does not adapt to the video's shape. */
class DefaultOrientationHandler : (VideoOrientation) -> Unit {
    override fun invoke(orientation: VideoOrientation) = Unit
}

/** The pager's default player handler: the caller does not need the current player. */
class DefaultPlayerReadyHandler : (ExoPlayer?) -> Unit {
    override fun invoke(player: ExoPlayer?) = Unit
}

/**
 * Hands the player of the page at [page] to [onPlayerReady], but only while that page is the
 * pager's [currentPage], so the caller always holds the player of the reel on screen.
 */
class PlayerReadyCallback(
    private val page: Int,
    private val currentPage: Int,
    private val onPlayerReady: (ExoPlayer?) -> Unit,
) : (ExoPlayer?) -> Unit {
    override fun invoke(player: ExoPlayer?) {
        if (page == currentPage) {
            onPlayerReady(player)
        }
    }
}

/**
 * The orientation of the player's video: taller than wide is vertical. An unknown size (zero)
 * counts as vertical, the usual shape of a reel.
 */
fun orientationOf(player: ExoPlayer): VideoOrientation {
    val size = player.videoSize
    return if (size.width <= 0 || size.height <= 0 || size.height > size.width) {
        VideoOrientation.VERTICAL
    } else {
        VideoOrientation.HORIZONTAL
    }
}
