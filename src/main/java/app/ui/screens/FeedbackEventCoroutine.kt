/*
 * Sends a Home navigation event through the fragment's playback controller and suspends until the
 * emit returns.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.screens

import app.host.NavigationEvent
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment

internal suspend fun FeedbackEventCoroutine(fragment: LorvoLixFragment) {
    fragment.playbackController.emit(NavigationEvent.Home)
}
