/*
 * Sends an ItemSelected player event for this item, but only when the page state already has
 * playback info and the item is visible.
 */
package app.zenravel

import androidx.compose.runtime.State
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.PlayerAction
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixIntent
import kotlinx.coroutines.CoroutineScope

class ReelItemSelectedEffect(
    private val isVisible: Boolean,
    private val onAction: (LorvoLixIntent) -> Unit,
    private val item: LorvoLixEntity,
    private val viewState: State<LorvoLixPageViewState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Read when the effect runs, so it reflects the latest view state.
        val isItemAvailable = viewState.value.playbackInfo != null
        if (isItemAvailable && isVisible) {
            onAction((LorvoLixIntent.PlayerEvent(PlayerAction.ItemSelected(item = item))))
        }
    }
}
