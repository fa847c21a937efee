/*
 * Web view client for the sport modal that keeps video links in the web view and leaves every
 * other URL to the base client's decision.
 */
package app.injection

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.webview.TvWebViewClient
import app.webview.WebViewHelper
import com.pridato.tv2.ui.modal.SportModalWebActivity

class SportModalWebClient(private val activity : SportModalWebActivity, webHelper: WebViewHelper )  : TvWebViewClient(webHelper, false) {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url

            if (url != null) {
                // Returning false lets the WebView load the video URL itself.
                return if (activity.webHelper.isVideoUri(url)) {
                    false
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
            // A null request or URL also falls through to the base behaviour.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
