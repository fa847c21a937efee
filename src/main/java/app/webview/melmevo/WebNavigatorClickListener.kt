/*
 * Handles a click on the web screen's navigation button. The page goes back in the WebView history
 * when it can; otherwise the fragment navigates to its root.
 */
package app.webview.melmevo

import android.view.View
import app.host.BindingFragment
import com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024Fragment
import com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC.WebBiathlonWCFragment

/**
 * Kind 0 = WebEuro2024Fragment, any other kind = WebBiathlonWCFragment.
 */
class WebNavigatorClickListener(private val fragment: BindingFragment<*>, private val kind: Int) :
    View.OnClickListener {
    /**
     * The fragment is cast according to kind, so a kind that does not match the fragment's actual
     * type throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val f = fragment as WebEuro2024Fragment
                if (f.webViewNavigator.canGoBack()) {
                    f.webViewNavigator.goBack()
                } else {
                    f.navigateToRoot()
                }
            }
            else -> {
                val f = fragment as WebBiathlonWCFragment
                if (f.webViewNavigator.canGoBack()) {
                    f.webViewNavigator.goBack()
                } else {
                    f.navigateToRoot()
                }
            }
        }
    }
}
