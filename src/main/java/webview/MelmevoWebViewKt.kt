/*
 * Compose UI for a web page inside pull-to-refresh, with a progress bar driven by the page's
 * loading state. MelmevoWebView looks up a saved WebView state Bundle in the view model's pool by
 * the key's hash. It drops that Bundle if its validity time has passed, or otherwise hands it to
 * WebViewContent to restore. When WebViewContent reports a new bundle, it is stored in the same
 * pool with a fresh expiry.
 */
package webview

import android.os.Bundle
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components.SwipeToRefresh
import app.navigation2.ChromeClient
import app.navigation2.LoadingState
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.webview.TvWebViewClient
import app.webview.WebViewCacheEntity
import app.webview.WebViewHolder
import app.webview.rememberWebViewHolder
import com.pridato.tv2.R
import com.pridato.tv2.feature.webview.melmevo.MelmevoWebViewViewModel
import java.time.LocalDateTime
import kotlinx.coroutines.launch

@Composable
fun LoadingIndicator(webViewState: WebViewState) {

    // Loading shows an indeterminate bar and Progress shows a determinate one at its fraction; any
    // other state shows nothing.
    when (val loadingState = webViewState.loadingState.value) {
        LoadingState.Loading ->
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.green_highlight),
                backgroundColor = colorResource(R.color.dark_primary)
            )

        is LoadingState.Progress ->
            LinearProgressIndicator(
                progress = loadingState.progress,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.green_highlight),
                backgroundColor = colorResource(R.color.dark_primary)
            )

        else -> {}
    }
}

@Composable
fun MelmevoWebView(
    webViewState: WebViewState,
    initData: InitData,
    modifier: Modifier = Modifier,
    key: Any?,
    client: TvWebViewClient? = null,
    chromeClient: ChromeClient = remember { ChromeClient() },
    navigator: WebViewNavigator,
    onWVCreate: (WebView) -> Any?,
    viewModel: MelmevoWebViewViewModel = hiltViewModel(),
    swipeEnable: Boolean = true,
    stateHolder: WebViewHolder = rememberWebViewHolder()
) {

    // Kept across recompositions until a different client is passed. parentPageName is set on
    // whichever client is used, including one supplied by the caller.
    val webClient = remember(client) {
        (client ?: TvWebViewClient(viewModel.repository, false)).apply {
            parentPageName = initData.parentPageName
        }
    }

    val refreshing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    SwipeToRefresh(
        state = refreshing.value,
        onRefresh = { scope.launch { MelmevoRefreshCoroutine(navigator, refreshing).run() } },
        null,
        enable = swipeEnable
    ) {

        var savedState: Bundle? = null
        if (key != null) {
            val states = viewModel.webViewStatePool.entries
            // Entries are keyed by key.hashCode(), so two keys with equal hashes share one slot.
            val entry = states.getOrDefault(key.hashCode(), null)
            val now = LocalDateTime.now()
            if (entry?.validTo?.isBefore(now) == true) {
                // Expired state is dropped instead of restored
                states.remove(key.hashCode())
            } else if (entry != null) {
                savedState = entry.state
            }
        }

        WebViewContent(
            state = webViewState,
            initUrl = initData.url,
            webViewClient = webClient,
            navigator = navigator,
            config = viewModel.performanceRepository,
            modifier = modifier,
            onNavigation = { onWVCreate(it) },
            requestInterceptor = chromeClient,
            webViewHolder = stateHolder,
            savedState = savedState,
        ) { bundle ->
            key?.let {
                // Expiry is now plus the remote config versionCode taken as seconds, or just now
                // if it is null. With versionCode 600 the bundle stays restorable for ten minutes.
                // With null, validTo is already past on the next lookup, so the entry is dropped.
                viewModel.webViewStatePool.entries[it.hashCode()] = WebViewCacheEntity(
                    LocalDateTime.now().plusSeconds(viewModel.webViewStatePool.remoteConfig.versionCode?.toLong() ?: 0L) , bundle)
            }
        }

        LoadingIndicator(webViewState)
    }
}
