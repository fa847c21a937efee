package app.navigation2

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import tracing.Tracer

/**
 * The web view client the host installs: it keeps the [WebViewState] (loading state, last URL) and
 * the [WebViewNavigator] (back/forward availability) up to date, and times each page load with the
 * tracer the host hands it, under the name [parentPageName].
 */
open class BaseWebViewClient : WebViewClient() {
    lateinit var state: WebViewState
        internal set

    lateinit var navigator: WebViewNavigator
        internal set

    /** Name of the screen that hosts the WebView; the page-load trace is named after it. */
    var parentPageName: String = ""

    /** Set once a link was taken over by the app instead of loaded by the WebView. */
    var urlIntercepted: Boolean = false

    internal var tracer: Tracer? = null

    /** Stop the trace when the page first becomes visible instead of when it has finished. */
    internal var markLoadedOnFirstCommit: Boolean = false

    private var tracing = false

    private fun traceName(): String = parentPageName.ifEmpty { "webview" }

    private fun stopTrace() {
        if (tracing) {
            tracing = false
            tracer?.stopTrace(traceName())
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        state.loadingState.value = LoadingState.Loading
        state.lastLoadedUrl = url
        if (!tracing) {
            tracing = true
            tracer?.startTrace(traceName())
        }
    }

    override fun onPageCommitVisible(view: WebView, url: String?) {
        super.onPageCommitVisible(view, url)
        if (markLoadedOnFirstCommit) stopTrace()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        state.loadingState.value = LoadingState.Finished
        stopTrace()
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        navigator.backEnabled = view.canGoBack()
        navigator.forwardEnabled = view.canGoForward()
    }
}
