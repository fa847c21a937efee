/*
 * Controls the appbar of the Euro web screen from WebView page events and intercepts live sport
 * links. At page start, the appbar shows whenever the fragment is away from its root. At page
 * finish, the app URL check must also pass. Links to the live sport section are turned into a
 * navigation event, and every other URL is left to the base client.
 */
package app.webview.melmevo

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.host.NavigationEvent
import app.webview.TvWebViewClient
import app.webview.WebViewHelper
import databinding.ChampionsLeagueBettingBinding
import com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024Fragment
import com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024ViewModel
import kotlinx.coroutines.launch

/**
 * Shows the appbar while the fragment is away from its root page and
 * sends live sport links to the event emitter instead of loading them.
 */
class WebViewClientEuro(private val fragment: WebEuro2024Fragment, webHelper: WebViewHelper) :
    TvWebViewClient(webHelper, false) {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The appbar is touched only while the fragment reports a binding, since page callbacks
        // can arrive when it has none.
        if (fragment.hasBinding()) {
            val binding = fragment.binding as ChampionsLeagueBettingBinding
            binding.appbar.visibility =
                if (fragment.isAwayFromRoot() && webHelper.isAppUrl(url)) View.VISIBLE else View.GONE
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (fragment.hasBinding()) {
            val binding = fragment.binding as ChampionsLeagueBettingBinding
            binding.appbar.visibility = if (fragment.isAwayFromRoot()) View.VISIBLE else View.GONE
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // A null request or URL falls back to the base client's decision.
        return request?.url?.let { url ->
            fragment.viewModel.run {
                when {

                    // This is a plain substring test on the full URL text, so a match inside a
                    // query string also counts. Returning true keeps the WebView from loading the
                    // page. The suspend emit runs later in the fragment's lifecycle scope, after
                    // this method has already returned.
                    url.toString().contains("tv2.no/livesport") -> {
                        fragment.lifecycleScope.launch {
                            fragment.eventTracker.emit(NavigationEvent.NavigateToVelveLiaPage(url.toString()))
                        }
                        true
                    }
                    else -> {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
        } ?: super.shouldOverrideUrlLoading(view, request)
    }
}
