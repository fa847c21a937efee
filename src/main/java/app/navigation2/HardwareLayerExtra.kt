package app.navigation2

import android.webkit.WebView

/**
 * Switches the web view to a hardware layer (layer type 2).
 */
class HardwareLayerExtra : Function1<WebView, Unit> {
    override operator fun invoke(view: WebView) {
        // A null paint adds no extra paint settings to the layer.
        view.setLayerType(2, null)
    }
}
