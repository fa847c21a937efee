/*
 * Shows a refresh flag for one second, then launches a reload on the navigator's own scope and
 * clears the flag.
 */
package webview

import androidx.compose.runtime.MutableState
import app.navigation2.WebViewNavigator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MelmevoRefreshCoroutine(private val navigator: WebViewNavigator, private val isRefreshing: MutableState<Boolean>) {
    suspend fun run() {
        isRefreshing.value = true
        delay(TimeUnit.SECONDS.toMillis(1))
        // launch returns at once, so the flag turns false before the reload has run.
        navigator.coroutineScope.launch {
            navigator.reload()
        }
        isRefreshing.value = false
    }

}
