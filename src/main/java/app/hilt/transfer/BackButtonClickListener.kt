/*
 * Handles a back tap by stepping back in the web view's history while it has any, otherwise
 * calling navigateToRoot on the fragment.
 */
package app.hilt.transfer

import android.view.View
import com.pridato.tv2.feature.webview.melmevo.ui.transferCenter.TransferCenterFragment

class BackButtonClickListener(private val fragment: TransferCenterFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.webViewNavigator.canGoBack())
            fragment.webViewNavigator.goBack()
        else
            fragment.navigateToRoot()
    }
}
