/*
 * Prepares a new web view for the news fragment. It sets a hardware layer, exposes authService to
 * page scripts as TV2JSBridge, and registers the view with the fragment and imageLoader.
 */
package app.news.flow

import android.view.View
import android.webkit.WebView
import com.pridato.tv2.ui.news.NewsFragment

class WebViewInitializer(private val fragment: NewsFragment) : (WebView) -> Unit {

    override fun invoke(view: WebView) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        view.addJavascriptInterface(fragment.viewModel.authService, "TV2JSBridge")
        fragment.webView = view
        fragment.imageLoader.attachWebView(view)
    }
}
