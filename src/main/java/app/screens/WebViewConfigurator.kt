/*
 * Sets a WebView to hardware-layer rendering with a fully transparent background (color 0), so
 * content beneath it shows through.
 */
package app.screens

import android.view.View
import android.webkit.WebView

class WebViewConfigurator : Function1<WebView, Unit> {

    override fun invoke(webView: WebView) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.setBackgroundColor(0)
    }
}
