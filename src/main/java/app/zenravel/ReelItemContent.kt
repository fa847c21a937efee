/*
 * Captures a full LorvoLixPlayer call, including its two changed-flag words, in one function
 * object so the player can be invoked again later with a Composer. Each invocation forwards the
 * stored values, and only the Composer comes from the caller.
 */
package app.zenravel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.screens.SwipeDirection
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPlayer
import com.pridato.tv2.feature.lorvolix.ui.items.PlayerEvent
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction

/**
 * Holds every LorvoLixPlayer argument so the player can be re-run as a restartable body with
 * identical inputs.
 */
class ReelItemContent(
    private val lorvoLixEntity: LorvoLixEntity,
    private val autoPlay: Boolean,
    private val modifier: Modifier,
    private val showControls: Boolean,
    private val loop: Boolean,
    private val keepScreenOnListener: (Boolean) -> Unit,
    private val actionListener: (LorvoLixAction) -> Unit,
    private val onDismiss: () -> Unit,
    private val swipeDirection: SwipeDirection,
    private val isPlaying: Boolean?,
    private val onSeek: (progressMs: Long) -> Unit,
    private val onEvent: (event: PlayerEvent) -> Unit,
    private val isFullscreen: Boolean,
    private val changed: Int,
    private val changed1: Int
) : (Composer, Int) -> Unit {
    /**
     * The event argument is ignored; recomposition state is carried by the stored changed and
     * changed1 values instead.
     */
    override fun invoke(composer: Composer, event: Int) {
        // Only the first flags word gets bit 0 set before updateChangedFlags, while changed1 is
        // passed through as is. All fields are fixed at construction, so a newer callback or
        // modifier takes effect only when a new instance is built.
        return LorvoLixPlayer(
            lorvoLixEntity = lorvoLixEntity,
            autoPlay = autoPlay,
            modifier = modifier,
            showControls = showControls,
            loop = loop,
            keepScreenOnListener = keepScreenOnListener,
            actionListener = actionListener,
            onDismiss = onDismiss,
            swipeDirection = swipeDirection,
            isPlaying = isPlaying,
            onSeek = onSeek,
            onEvent = onEvent,
            isFullscreen = isFullscreen,
            composer = composer,
            changed = updateChangedFlags(changed or 0b1),
            changed1 = updateChangedFlags(changed1)
        )
    }
}
