/*
 * On a swipe, reports how far the current player got in the item as a SwipeProgress action,
 * converting milliseconds to whole seconds.
 */
package app.zenravel

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.ui.screens.SwipeDirection
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixState

 class SwipeProgressAction(
    private val action: (LorvoLixAction) -> Unit,
    private val item: LorvoLixEntity,
    private val playerState: MutableState<ExoPlayer?>,

) : (SwipeDirection) -> Unit {
    override fun invoke(swipeDirection: SwipeDirection) {
         // Nothing is reported when there is no player or the position is still 0.
         if ((playerState.value?.currentPosition ?: 0) > 0){
             // A finished video is always reported as NEXT_DOWN, whatever the actual swipe
             // direction was.
             val goneDirection = if (playerState.value?.playbackState == Player.STATE_ENDED) SwipeDirection.NEXT_DOWN else swipeDirection
             // Integer division truncates, so 12,345 ms becomes 12 s, and a null title is sent as
             // an empty string.
             action.invoke(LorvoLixAction.SwipeProgress(progress = LorvoLixState.Progress(
                 videoId = item.videoId,
                 title = item.title ?: "",
                 progressSec = playerState.value?.currentPosition?.div(1000) ?: 0,
                 durationSec = (playerState.value?.duration ?: 0).div(1000),
                 fromDirection = goneDirection
             )))
         }

    }
}
