/*
 * Dispatches on kind inside invoke and returns Unit; owner and the argument are cast per branch,
 * so each kind needs a matching owner type.
 */
package app.callbacks3

import android.view.View
import android.webkit.WebView
import app.viewbinding.HeaderBinding
import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabFragment
import com.pridato.tv2.ui.news.NewsFragment

/**
 * Kind 1 toggles the news banner, and any other kind sets up a WebView. (Kind 0, the fused FCM
 * token role, is left out.)
 */
class MultiActionCallback(private val owner: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                val visible = p1 as Boolean
                val newsFragment = owner as NewsFragment
                // Throws if the fragment's binding is null.
                val binding = (newsFragment.binding!! as HeaderBinding).itemBinding
                // GONE, unlike INVISIBLE, also frees the layout space while hidden.
                binding.contentLayout.visibility = if (visible) View.VISIBLE else View.GONE
            }

            else -> {
                val web = p1 as WebView
                val page = owner as DynamicWebTabFragment
                page.webView = web
                val snowplow = page.tv2Snowplow
                snowplow.attachWebView(web)
                web.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // Exposes the view model's jsBridge to page scripts as TV2JSBridge; it takes
                // effect for pages loaded after this call.
                web.addJavascriptInterface(page.viewModel.jsBridge, "TV2JSBridge")
            }
        }
        return Unit
    }
}
