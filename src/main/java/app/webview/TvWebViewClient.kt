/*
 * Sends each link the WebView is about to follow through UrlLoadingHandler, which uses the helper
 * and reels flag held here. A null answer, or a missing view or URL, falls back to the base
 * client's handling.
 */
package app.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.navigation2.BaseWebViewClient

/**
 *  WebViewClient with introspectable params.
 *  - [webHelper]/[reelsDisabled] are needed by shouldOverrideUrlLoading callback
 *
 ***/
open class TvWebViewClient(
    val webHelper: WebViewHelper,
    val reelsDisabled: Boolean,
) : BaseWebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url
        return if (view != null && uri != null) {
            // A fresh handler per navigation. When it returns true, it also marks this client's
            // urlIntercepted.
            UrlLoadingHandler(this).invoke(view, uri)
                ?: super.shouldOverrideUrlLoading(view, request)
        } else super.shouldOverrideUrlLoading(view, request)
    }
}
