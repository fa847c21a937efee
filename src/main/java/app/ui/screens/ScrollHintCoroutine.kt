/*
 * Scrolls the list so its last item is centred, then shows the hint for eight seconds. With an
 * empty list it returns at once and leaves the hint untouched.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import allera.animateScrollAndCentralizeItem
import kotlinx.coroutines.delay

internal suspend fun ScrollHintCoroutine(
    listState: LazyListState,
    hintVisible: MutableState<Boolean>,
) {
    val lastIndex = listState.layoutInfo.totalItemsCount - 1
    if (lastIndex == -1) return
    listState.animateScrollAndCentralizeItem(lastIndex)
    hintVisible.value = true
    delay(8000)
    hintVisible.value = false
}
