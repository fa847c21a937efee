/*
 * Toggles the fragment's app bar as pages load; each callback runs super first and touches the bar
 * only while the fragment reports a binding.
 */
package app.dalrerel.ui

import android.graphics.Bitmap
import android.webkit.WebView
import androidx.core.view.isVisible
import app.webview.TvWebViewClient
import app.webview.WebViewHelper
import com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelFragment

class DalreRelWebViewClient(
    private val fragment: DalreRelFragment,
    webHelper: WebViewHelper
) : TvWebViewClient(webHelper, false) {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (fragment.hasBinding()) {
            fragment.binding!!.appbar.isVisible =
                fragment.isOutsideFantasyPage() || fragment.backEnabled
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)

        if (fragment.hasBinding()) {
            // At finish, an outside page also needs webHelper.isAppUrl(url), so an outside page
            // that is not an app URL hides the bar unless backEnabled is set.
            fragment.binding!!.appbar.isVisible =
                (fragment.isOutsideFantasyPage() && webHelper.isAppUrl(url))
                        || fragment.backEnabled
        }
    }
}
