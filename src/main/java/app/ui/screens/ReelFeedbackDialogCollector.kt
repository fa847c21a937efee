/*
 * When invoked, sends NavigationEvent.Refresh once through the fragment's playbackController and
 * returns after that emit call finishes.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.screens

import app.host.NavigationEvent
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment
import kotlinx.coroutines.CoroutineScope

class ReelFeedbackDialogCollector(
    private val fragment: LorvoLixFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.playbackController.emit(
            NavigationEvent.Refresh
        )
    }
}
