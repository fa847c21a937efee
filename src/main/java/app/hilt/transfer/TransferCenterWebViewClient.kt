/*
 * Shows or hides the fragment's app bar as pages load in its web view, after the base client's own
 * handling has run.
 */
package app.hilt.transfer

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import app.webview.TvWebViewClient
import app.webview.WebViewHelper
import com.pridato.tv2.feature.webview.melmevo.ui.transferCenter.TransferCenterFragment
import databinding.ChampionsLeagueBettingBinding

class TransferCenterWebViewClient(
    private val fragment: TransferCenterFragment,
    webViewHelper: WebViewHelper
) : TvWebViewClient(webViewHelper, false) {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Nothing changes while the fragment reports no binding.
        if (fragment.hasBinding()) {
            val binding = fragment.binding!! as ChampionsLeagueBettingBinding
            // This is stricter than on page start, so a URL that isUrlChanged allows but isAppUrl
            // rejects shows the bar while loading and hides it when loading ends.
            binding.appbar.visibility =
                if (fragment.isUrlChanged && webHelper.isAppUrl(url)) View.VISIBLE else View.GONE
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (fragment.hasBinding()) {
            val binding = fragment.binding!! as ChampionsLeagueBettingBinding
            binding.appbar.visibility = if (fragment.isUrlChanged) View.VISIBLE else View.GONE
        }
    }
}
