/*
 * Turns a WebViewState into a string-keyed map for saving: page title, last loaded URL, and a
 * Bundle filled by the web view's saveState.
 */
package app.navigation2

import android.os.Bundle
import androidx.compose.runtime.saveable.SaverScope

class WebViewStateToMap : Function2<SaverScope, WebViewState, Map<String, Any?>> {
    override operator fun invoke(scope: SaverScope, it: WebViewState): Map<String, Any?> {
        val bundle = Bundle()
        // With no web view attached, the Bundle stays empty but is still stored under "bundle".
        it.webView.value?.saveState(bundle)
        val pairs = arrayOf<Pair<String, Any?>>(
            Pair("pagetitle",  it.pageTitle.value),
            Pair("lastloaded",  it.lastLoadedUrl),
            Pair("bundle",  bundle)
        )
        return mapOf(*pairs)
    }
}
