package app.moremenu2

import android.view.View
import android.webkit.WebView

// Configures a WebView with hardware rendering and the app's user agent
class MenuItemClickOrWebViewSetup : (WebView) -> Unit {
    /**
     * The fixed string replaces the WebView's default user agent outright.
     */
    override fun invoke(pwebView: WebView) {
        pwebView.apply {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            settings.userAgentString = "example-app/7.14.0"
        }
    }
}
