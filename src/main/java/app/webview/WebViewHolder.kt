/*
 * A mutable box, so a WebView reference can be shared and swapped.
 */
package app.webview

import android.webkit.WebView

class WebViewHolder {
    var webView: WebView? = null
}
