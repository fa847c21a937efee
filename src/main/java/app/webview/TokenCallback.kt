/*
 * Retries setting the session token in the page: a result of the string "null" counts as failure
 * and is retried after 500 ms, while any other result is logged as success. Attempts 0 through 49
 * each retry, so one send makes at most 51 evaluations, about 25 seconds apart end to end.
 */
package app.webview

import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Timber

class TokenCallback(
    val attempt: Int,
    val webView: WebView,
    lifecycleScope: LifecycleCoroutineScope,
    val token: String,
) : ValueCallback<String> {
    private val coroutineScope = lifecycleScope

    override fun onReceiveValue(value: String?) {
        // Attempt 50 is never retried, so the chain stops even if the page keeps answering "null".
        if (value == "null" && attempt < 50) {
            Timber.forest.debug("JSBridge Token set failure, repeat $attempt in 500ms")
            coroutineScope.launch {
                delay(500)
                webView.sendTokenToWeb(attempt + 1, coroutineScope, token)
            }
        } else Timber.forest.debug("JSBridge Token set successfully")
    }
}
