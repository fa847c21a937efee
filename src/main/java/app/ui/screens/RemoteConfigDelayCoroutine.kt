/*
 * Sets the loading flag to false, waits for settings.cacheDuration, then sets it back to true. If
 * cancelled during the wait, the flag stays false.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.screens

import androidx.compose.runtime.MutableState
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment
import kotlinx.coroutines.delay

internal suspend fun RemoteConfigDelayCoroutine(
    fragment: LorvoLixFragment,
    loadingVisible: MutableState<Boolean>,
) {
    loadingVisible.value = false
    with(fragment) {
        val duration = settings.cacheDuration
        delay(duration)
        loadingVisible.value = true
    }
}
