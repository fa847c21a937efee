package webview

import android.webkit.WebView
import app.navigation2.HardwareLayerExtra
import app.webview.ScopedCallback

/**
 * The set-up a web tab hands to MelmevoWebView as onWVCreate: the shared WebView settings, then a
 * hardware layer, as the Euro tab sets its WebView up.
 */
fun fragmentWebViewActionHandlerCallback(): (WebView) -> Any? = ScopedCallback(HardwareLayerExtra(), 0)
