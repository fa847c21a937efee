package player

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.player.SimplePlayerProvider
import goalshow.GoalShowEvent

/**
 * Plays a goal-show page's goal clips ([clips], in the goals' order) one after the other, in a
 * video view without controls that it puts into [container], starting at the clip at
 * [startIndex]. It reports to [onEvent] which goal starts, when the last one has ended and when
 * playback fails. It plays only once told to.
 */
@OptIn(UnstableApi::class)
class GoalShowPlayer(
    context: Context,
    container: ViewGroup,
    clips: List<String>,
    startIndex: Int,
    private val onEvent: (GoalShowEvent) -> Unit,
) {
    val player: ExoPlayer = SimplePlayerProvider(context).createPlayer()

    private val view = PlayerView(context).apply {
        useController = false
        player = this@GoalShowPlayer.player
    }

    private val listener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (mediaItem != null) onEvent(GoalShowEvent.GoalStarted(player.currentMediaItemIndex))
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) onEvent(GoalShowEvent.GoalsEnded)
        }

        override fun onPlayerError(error: PlaybackException) {
            onEvent(GoalShowEvent.PlaybackError(error))
        }
    }

    init {
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        player.addListener(listener)
        player.setMediaItems(clips.map(MediaItem::fromUri), startIndex, 0L)
        player.prepare()
    }

    fun play() {
        player.play()
    }

    fun pause() {
        player.pause()
    }

    /** Plays the clip at [index], counted from the clip at [window], from its start. */
    fun playItem(window: Int, index: Int) {
        player.seekTo(window + index, 0L)
        player.play()
    }

    fun release() {
        player.removeListener(listener)
        view.player = null
        player.release()
    }
}
