/*
 * Builds a fresh player for a reel from the page state and reports the video's orientation. setUp
 * releases any player already held in the shared state before storing the new one. Playback
 * options come from constructor flags, and the media source from the state's playbackInfo.
 */
package app.zenravel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.BasePlayerProvider
import app.lorvolix.LorvoLixEntity
import app.lorvolix.VideoOrientation

internal class LorvoLixPlayerSetup(
  private val playerFactory: BasePlayerProvider,
  private val playerState: MutableState<ExoPlayer?>,
  private val repeatEnabled: Boolean,
  private val soundEnabled: Boolean,
  private val playWhenReady: Boolean,
  private val context: Context,
  private val mediaSourceFactory: LorvoLixEntity,
  private val viewState: State<LorvoLixPageViewState>,
  private val orientationListener: State<(VideoOrientation) -> Unit>,
) {
  fun setUp() {
    playerState.value?.release()
    playerState.value = playerFactory.createPlayer().apply {
      prepare()
      repeatMode = if (repeatEnabled) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
      volume = if (soundEnabled) 1f else 0f
      // Muted means zero volume, and the second argument lets the player handle audio focus only
      // when sound is on.
      setAudioAttributes(
        AudioAttributes.Builder()
          .setUsage(C.USAGE_MEDIA)
          .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
          .build(),
        soundEnabled
      )
      this.playWhenReady = this@LorvoLixPlayerSetup.playWhenReady
      val playbackInfo = viewState.value.playbackInfo
      val uri = playbackInfo?.manifest?.uri
      val mediaFormat = playbackInfo?.mediaFormat
      val mediaSourceCreator = MediaSourceCreator(
        mediaSourceFactory,
        context
      )
      // A media source is only set when both the manifest URI and the format are known
      val source = if (uri != null && mediaFormat != null) mediaSourceCreator.invoke(uri, mediaFormat) else null
      source?.let { setMediaSource(it) }
    }

    val p = playerState.value
    // Zero or negative dimensions, as when no frame size is known yet, fall back to VERTICAL;
    // 1080x1920 gives ratio 1.78 > 1 so VERTICAL, while 1920x1080 (0.56) and a square video (1.0)
    // give HORIZONTAL.
    val orientation = when {
      p == null -> VideoOrientation.VERTICAL
      p.videoSize.height <= 0 || p.videoSize.width <= 0 -> VideoOrientation.VERTICAL
      p.videoSize.height.toFloat() / p.videoSize.width.toFloat() > 1 -> VideoOrientation.VERTICAL
      else -> VideoOrientation.HORIZONTAL
    }

    orientationListener.value(orientation)
  }
}
