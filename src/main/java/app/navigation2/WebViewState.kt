package app.navigation2

import android.os.Bundle
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State of one hosted WebView, observable from Compose. The web view client and the chrome client
 * keep it up to date; the saver in WebViewStateKt saves and restores the title, the last loaded URL
 * and the web view's own state ([bundle]).
 */
class WebViewState(webContent: WebContent) {
    /** What to load; a new [WebContent.Url] is loaded by the host. */
    var content: WebContent by mutableStateOf(webContent)

    /** The URL of the page that was last started in the WebView. */
    var lastLoadedUrl: String? by mutableStateOf(null)

    /** The loading state of the current page. */
    val loadingState: MutableState<LoadingState> = mutableStateOf(LoadingState.Initializing)

    /** The title the page reported. */
    val pageTitle: MutableState<String?> = mutableStateOf(null)

    /** The web view's saved state, restored when the WebView is created again. */
    var bundle: Bundle? = null

    /** The hosted WebView while it is in the composition. */
    val webView: MutableState<WebView?> = mutableStateOf(null)

    /** True while a page is not finished. */
    val isLoading: Boolean
        get() = loadingState.value !is LoadingState.Finished
}
