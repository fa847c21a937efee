package app.navigation2

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import tracing.Tracer

/**
 * Hosts a WebView in Compose. The view comes from [factory] (a plain WebView without one); it gets
 * [navigatorWebViewClient] and [chromeClient], both wired to [state] and [navigator], and the
 * state's saved bundle is restored into it. [onReady] runs once the view exists, [onUpdate] when the
 * view leaves the composition (the place to save its state). The navigator's commands and new
 * [WebContent.Url] contents are loaded into the view on the main thread. Each page load is traced
 * with [tracer]; with [markLoadedOnFirstCommit] the trace stops when the page first becomes visible,
 * otherwise when it has finished.
 */
@Composable
fun WebViewHost(
    state: WebViewState,
    modifier: Modifier = Modifier,
    tracer: Tracer? = null,
    markLoadedOnFirstCommit: Boolean = false,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    onReady: (WebView) -> Unit = {},
    onUpdate: (WebView) -> Unit = {},
    navigatorWebViewClient: BaseWebViewClient = remember { BaseWebViewClient() },
    chromeClient: ChromeClient = remember { ChromeClient() },
    factory: ((Context) -> WebView)? = null,
) {
    val webView = state.webView.value

    webView?.let { view ->
        LaunchedEffect(view, navigator) {
            navigator.handleCommands(view)
        }
        LaunchedEffect(view, state) {
            snapshotFlow { state.content }.collect { content ->
                if (content is WebContent.Url) {
                    view.loadUrl(content.url, content.additionalHttpHeaders)
                }
            }
        }
    }

    navigatorWebViewClient.state = state
    navigatorWebViewClient.navigator = navigator
    navigatorWebViewClient.tracer = tracer
    navigatorWebViewClient.markLoadedOnFirstCommit = markLoadedOnFirstCommit
    chromeClient.state = state

    AndroidView(
        factory = { context ->
            (factory?.invoke(context) ?: WebView(context)).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                state.bundle?.let { restoreState(it) }
                webChromeClient = chromeClient
                webViewClient = navigatorWebViewClient
                onReady(this)
            }.also { state.webView.value = it }
        },
        modifier = modifier,
        onRelease = { view ->
            onUpdate(view)
            if (state.webView.value === view) state.webView.value = null
        }
    )
}
