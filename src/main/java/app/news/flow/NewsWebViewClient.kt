/*
 * Adds news-screen behaviour on top of TvWebViewClient. It stamps the page-finish time, restores a
 * pending scroll offset, refreshes the user header when a page starts, and turns some URLs into
 * navigation events. Those events are emitted on the fragment's lifecycle scope, and returning
 * true stops the web view from loading the URL itself.
 */
package app.news.flow

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.host.NavigationEvent
import app.webview.TvWebViewClient
import app.webview.WebViewHelper
import com.pridato.tv2.ui.news.NewsFragment
import kotlinx.coroutines.launch

class NewsWebViewClient(
    private val fragment: NewsFragment,
    webHelper: WebViewHelper
) : TvWebViewClient(webHelper, false) {

    override fun onPageFinished(view: WebView, url: String?) {
        with(fragment.viewModel) {
            lastRefreshMillis = System.currentTimeMillis()
        }
        // pendingCode is parsed as the vertical scroll offset. It is cleared after one use, so
        // later loads are not scrolled.
        fragment.pendingCode?.also { code -> view.scrollTo(0, code.toInt()) }
        fragment.pendingCode = null
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.updateUserHeader(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.url?.also { uri ->
            with(fragment) {
                // Any configured URL fragment closes the web view
                if (viewModel.readUrls().any { uri.toString().contains(it, false) }) {
                    lifecycleScope.launch { eventEmitter.emit(NavigationEvent.Dismiss) }
                    return true
                }
                val url = uri.toString()
                // This check runs after the dismiss list, so a URL that matches both dismisses.
                if (url.contains("sportsite.example/livesport", false)) {
                    lifecycleScope.launch { eventEmitter.emit(NavigationEvent.NavigateToVelveLiaPage(uri.toString())) }
                    return true
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
