package app.webview2

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import databinding.ChampionsLeagueBettingBinding
import app.webview.TvWebViewClient
import app.webview.WebViewHelper
import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabFragment

class VelveLiaWebViewClient(
    private val fragment: DynamicWebTabFragment,
    webHelper: WebViewHelper
) : TvWebViewClient(webHelper, false) {

    /**
     * At page finish, the bar also needs an app-mode URL. This can hide a bar that
     * onPageStarted showed.
     */
    override fun onPageFinished(webView: WebView, str: String?) {
        super.onPageFinished(webView, str)
        // Page callbacks can arrive while the binding is unavailable. The cast throws if the
        // binding is not a ChampionsLeagueBettingBinding.
        if (fragment.hasBinding()) {
            (fragment.binding as ChampionsLeagueBettingBinding).appbar.visibility =
                if (fragment.isOnDifferentPage() && webHelper.isAppUrl(str)) View.VISIBLE else View.GONE
        }
    }

    /**
     * At page start, visibility depends only on isOnDifferentPage().
     */
    override fun onPageStarted(webView: WebView, str: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, str, bitmap)
        if (fragment.hasBinding()) {
            (fragment.binding as ChampionsLeagueBettingBinding).appbar.visibility =
                if (fragment.isOnDifferentPage()) View.VISIBLE else View.GONE
        }
    }
}
