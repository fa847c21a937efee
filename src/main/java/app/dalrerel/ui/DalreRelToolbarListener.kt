/*
 * Handles toolbar clicks as a back action in three tiers: the web view's own history first, then
 * navigating up when the fragment's backEnabled is set, and otherwise the fragment's
 * navigateToRoot.
 */
package app.dalrerel.ui

import android.view.View
import androidx.navigation.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelFragment

class DalreRelToolbarListener(
    private val fragment: DalreRelFragment,
    private val toolbar: MaterialToolbar
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.webViewNavigator.canGoBack()) {
            fragment.webViewNavigator.goBack()
        } else if (fragment.backEnabled) {
            toolbar.findNavController().navigateUp()
        } else {
            fragment.navigateToRoot()
        }
    }
}
