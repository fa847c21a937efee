/*
 * Intercepts web view navigation to URLs with a tippelappen path segment when the app config has a
 * non-empty app name and uses the Champions League betting tab. Such a request launches
 * HandleUrlInterceptionCoroutine in the view model's scope and returns true, so the web view does
 * not load it. Other requests, and a null request, go to TvWebViewClient.
 */
package app.velvelia

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.webview.TvWebViewClient
import app.webview.WebViewHelper
import com.pridato.tv2.domain.entities.BottomMainTab
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import kotlinx.coroutines.launch

class VelveLiaWebViewClient(
    val fragment: VelveLiaFragment,
    webHelper: WebViewHelper
) : TvWebViewClient(webHelper, false) {

    // Links to "tippelappen" are handled by the view model when the betting tab is configured
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return super.shouldOverrideUrlLoading(view, request)
        val fvm = fragment.viewModel
        // Matches a whole path segment, so /a/tippelappen/b is caught but /tippelappenx is not.
        val isTippelappen = url.pathSegments?.contains("tippelappen") == true
        val isInMappedLeagues = fvm.urlBuilder.analytics.appConfig.appName.isNotEmpty() &&
                fvm.urlBuilder.analytics.appConfig.bottomTab == BottomMainTab.BETTING_CHAMPIONS_LEAGUE

        if (isTippelappen && isInMappedLeagues) {
            fvm.viewModelScope.launch {
                HandleUrlInterceptionCoroutine(fvm)
                    .invoke()
            }
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

}
