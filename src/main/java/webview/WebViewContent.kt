/*
 * Hosts a WebView in a box that takes the given modifier. The initial URL is loaded only when
 * there is no saved bundle; otherwise the bundle is restored into the view once it is ready. The
 * created view is stored in the holder and passed to the navigation callback. Each update is
 * reported to the caller as a freshly saved state bundle. The view itself comes from a
 * gesture-detecting factory that shares the composition's coroutine scope and the nested-scroll
 * dispatcher.
 */
package webview

import android.os.Bundle
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.navigation2.ChromeClient
import app.navigation2.BaseWebViewClient
import app.navigation2.WebViewHost
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.webview.WebViewHolder
import com.pridato.tv2.feature.webview.melmevo.ui.WebViewWithGestureDetector
import tracing.Tracer

@Composable
fun WebViewContent(
    state: WebViewState,
    initUrl: String,
    webViewClient: BaseWebViewClient,
    navigator: WebViewNavigator,
    config: Tracer,
    modifier: Modifier,
    onNavigation: (WebView) -> Unit,
    requestInterceptor: ChromeClient,
    webViewHolder: WebViewHolder,
    savedState: Bundle?,
    onUpdate: (Bundle) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // The connection overrides nothing, so its default callbacks consume no scroll or fling.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
        }
    }
    // The dispatcher is remembered so the modifier and the view factory get the same instance
    // across recompositions.
    val dispatcher = remember { NestedScrollDispatcher() }

    // Keyed on Unit, so it runs once when the composable enters composition. With a saved bundle
    // the load is skipped, and onReady restores the state instead.
    LaunchedEffect(Unit) { if (savedState == null) navigator.loadUrl(initUrl) }

    Box(modifier = modifier) {
        WebViewHost(
            state = state,
            modifier = Modifier.fillMaxSize().nestedScroll(nestedScrollConnection, dispatcher),
            tracer = config,
            markLoadedOnFirstCommit = false,
            navigator = navigator,
            onReady = {
                webViewHolder.webView = it
                onNavigation(it)
                savedState?.let { savedState -> it.restoreState(savedState) }
            },
            onUpdate = {
                val bundle = Bundle()
                it.saveState(bundle)
                onUpdate(bundle)
            },
            navigatorWebViewClient=webViewClient,
            chromeClient=requestInterceptor,
            factory = { WebViewWithGestureDetector(it, coroutineScope, dispatcher) },
        )
    }
}
