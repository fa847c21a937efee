package app.webview

import android.webkit.WebView
import androidx.lifecycle.LifecycleCoroutineScope

internal fun WebView.sendTokenToWeb(attempt: Int, coroutineScope: LifecycleCoroutineScope, token: String) {
    evaluateJavascript("window.TV2.setToken('$token');")
    {
        TokenCallback(attempt, this, coroutineScope, token).onReceiveValue(it)
    }
}


/**
 * Sets token silently and re-trigger load url; with no session (null token) the page gets an
 * empty token.
 */
internal fun WebView.setTokenAndReload(
    token: String?,
    coroutineScope: LifecycleCoroutineScope
) {
    sendTokenToWeb(0, coroutineScope, token ?: "")
    loadUrl("javascript:window.location.reload( true )")
}
