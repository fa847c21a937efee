/*
 * Builds one portrait reel preview card by filling ReelPreview's slots. The placeholder slot shows
 * the preview image, or the shimmer when there is no image URL. The player slot puts a ReelPlayer
 * with a sponsor label in its bottom-left corner, and the loading slot uses
 * ReelPreviewItemDefaults.anchor.
 */
package app.compose.lorvolix

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import com.pridato.tv2.R
import lorvolix.ui.SponsorItem
import app.ui.image.AsyncIconImage
import app.lorvolix.LorvoLixEntity

@Composable
fun ReelPreviewItem(
    data: LorvoLixEntity,
    modifier: Modifier,
    autoPlay: Boolean,
    muted: Boolean
) {
    // aspectRatio(9f / 16f) keeps width to height at 9 to 16, so a card 180dp wide is 320dp tall.
    ReelPreview(
        reelEntity = data,
        modifier = modifier
            .aspectRatio(9f / 16f)
            .background(colorResource(R.color.tabBackground))
            .fillMaxWidth()
            .border(1.dp, Color.Black),
        placeholder = {
            data.previewImageUrl?.let {
                // The let gives a non-null result whenever a URL exists, so ReelPlaceholder is
                // drawn only when previewImageUrl is null.
                AsyncIconImage(it, Modifier.fillMaxSize(), null)
            } ?: ReelPlaceholder()
        },
        playerView = { player ->
            Box(Modifier.fillMaxSize()) {
                // onPlayer sets the volume to zero and gives media audio attributes with false for
                // audio focus handling, so ExoPlayer does not take focus. It starts playback only
                // if autoPlay is true and loops the current item with REPEAT_MODE_ONE.
                ReelPlayer(
                    modifier = Modifier.fillMaxSize(),
                    onPlayer = {
                        it.volume = 0f
                        it.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(C.USAGE_MEDIA)
                                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                                .build(),
                            false
                        )
                        it.playWhenReady = autoPlay
                        it.repeatMode = Player.REPEAT_MODE_ONE
                    },
                    player = player
                )
                // Declared after ReelPlayer inside the Box, so it is drawn on top of the video.
                SponsorItem(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(8.dp),
                    fontSize = 12.sp,
                    entity = data
                )
            }
        },
        loadingContent = ReelPreviewItemDefaults.anchor,
        preview = false
    )
}

/**
 * The slots a saved-reel preview uses by default: [anchor] is shown while the preview's player is
 * not there yet, the same shimmering frame as the placeholder.
 */
object ReelPreviewItemDefaults {
    val anchor: @Composable BoxScope.() -> Unit = { ReelPlaceholder() }
}
