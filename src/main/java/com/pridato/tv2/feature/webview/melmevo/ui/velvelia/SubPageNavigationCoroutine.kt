/*
 * Opens a forced subpage URL through the fragment's navigator. When nothing has been loaded yet,
 * it first waits until the web view exists and reports a finished load.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.velvelia

import app.navigation2.LoadingState
import kotlinx.coroutines.delay

class SubPageNavigationCoroutine(
    private val fragment: VelveLiaFragment,
    private val action: VelveLiaEffect.ForceLoadSubPage,
) {
    suspend fun run() {
        // A known last loaded URL skips all waiting, so navigation happens at once.
        if (fragment.webViewState.lastLoadedUrl == null) {
            // Wait for the parent WebView to settle before navigating to a subpage.
            while (fragment.webView == null || fragment.webViewState.loadingState.value !is LoadingState.Finished) {
                // Polls every 100 ms, with no upper limit on the number of checks.
                delay(100)
            }
            delay(200)
        }
        fragment.navigator.loadUrl(action.url)
    }
}
