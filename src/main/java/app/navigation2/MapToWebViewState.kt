/*
 * Restores a WebViewState from the saved map, starting it with NavigatorOnly content and copying
 * back the title, last loaded URL and Bundle by their keys.
 */
package app.navigation2

import android.os.Bundle

class MapToWebViewState : Function1<Any?, WebViewState> {
    override operator fun invoke(restored: Any?): WebViewState {
        // Anything but a Map fails here with ClassCastException, and a missing key yields null.
        val map = restored as Map<*, *>
        // Set the properties of the new state
        val initialContent = WebContent.NavigatorOnly
        val webViewState = WebViewState(initialContent)
        webViewState.pageTitle.value = map["pagetitle"] as String?
        webViewState.lastLoadedUrl = map["lastloaded"] as String?
        webViewState.bundle = map["bundle"] as Bundle?

        return webViewState
    }
}
