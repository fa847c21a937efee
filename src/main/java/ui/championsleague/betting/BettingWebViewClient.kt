package ui.championsleague.betting

import android.graphics.Bitmap
import android.webkit.WebView
import androidx.core.view.isVisible
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingFragment
import databinding.ChampionsLeagueBettingBinding
import app.webview.TvWebViewClient
import app.webview.WebViewHelper

/**
 * A [WebViewClient] used for the webView on the fragment
 */
@Suppress("ktlint:standard:property-naming")
internal class BettingWebViewClient(
    private val fragment: ChampionsLeagueBettingFragment,
    webHelper: WebViewHelper,
) : TvWebViewClient(webHelper, false) {
    override fun onPageFinished(
        view: WebView,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        // The WebView can call back when the binding is unavailable, so this check must come
        // before the `!!`.
        if (fragment.hasBinding()) {
            val binding = fragment.binding!! as ChampionsLeagueBettingBinding
            // After the load, the app bar also needs an app-mode page. During loading (below) it
            // depends only on the URL change.
            binding.appbar.isVisible = fragment.hasUrlChanged() && webHelper.isAppUrl(url)
        }
    }

    override fun onPageStarted(
        view: WebView,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStarted(view, url, favicon)
        if (fragment.hasBinding()) {
            val binding = fragment.binding!! as ChampionsLeagueBettingBinding
            binding.appbar.isVisible = fragment.hasUrlChanged()
        }
    }
}
