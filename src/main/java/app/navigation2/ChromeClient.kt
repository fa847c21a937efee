package app.navigation2

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * The chrome client the host installs: it reports the page title and the loading progress into
 * the [WebViewState].
 */
open class ChromeClient : WebChromeClient() {
    lateinit var state: WebViewState
        internal set

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        state.pageTitle.value = title
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // A finished page stays finished; late progress reports do not restart the bar.
        if (state.loadingState.value is LoadingState.Finished) return
        state.loadingState.value = LoadingState.Progress(newProgress / 100.0f)
    }
}
