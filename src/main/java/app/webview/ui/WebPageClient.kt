/*
 * Web view client that shows or hides the fragment's app bar as pages load. Both callbacks act
 * only while the fragment has a binding, and they cast it to ChampionsLeagueBettingBinding.
 */
package app.webview.ui

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import app.webview.TvWebViewClient
import app.webview.WebViewHelper
import com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC.WebBiathlonWCFragment
import databinding.ChampionsLeagueBettingBinding

class WebPageClient(
    private val fragment: WebBiathlonWCFragment,
    helper: WebViewHelper
) : TvWebViewClient(helper, false) {

    /**
     * After a load, the bar shows only when the fragment is on a different page and the URL is an
     * app URL; otherwise it is hidden.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        val f = fragment
        if (f.hasBinding()) {
            val bindingAny = f.binding!!
            (bindingAny as ChampionsLeagueBettingBinding)
            bindingAny.appbar.visibility =
                if (f.isOnDifferentPage() && webHelper.isAppUrl(url)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * The URL is not checked at load start, so the bar follows isOnDifferentPage alone until
     * onPageFinished narrows it.
     */
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val f = fragment
        if (f.hasBinding()) {
            val bindingAny = f.binding!!
            (bindingAny as ChampionsLeagueBettingBinding)
            bindingAny.appbar.visibility =
                if (f.isOnDifferentPage()) View.VISIBLE else View.GONE
        }
    }
}
