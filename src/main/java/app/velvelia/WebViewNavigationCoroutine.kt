package app.velvelia

import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class WebViewNavigationCoroutine(
    val fragment: VelveLiaFragment,
    val uiState: VelveLiaViewState
) {
    // Skips one run after a load, otherwise reloads the web view when the base URL differs
    suspend fun run() {
        if (fragment.loaded) {
            // The flag is consumed, so the next run can navigate again.
            fragment.loaded = false
        } else {
            val url = uiState.baseUrl ?: return
            // Nothing happens when the web view reports no URL or already shows this one.
            if (fragment.webViewState.lastLoadedUrl != null && fragment.webViewState.lastLoadedUrl != url) {
                fragment.navigator.loadUrl(url)
            }
        }
    }
}
