/*
 * Handles the toolbar back action by type code. A type of 0 leaves a NewsFragment through the
 * previous-fragment action, if that action exists. Any other value steps back in a
 * ChampionsLeagueBettingFragment's web history.
 */
package app.news.flow

import android.view.View
import androidx.navigation.fragment.findNavController
import app.host.BindingFragment
import app.util.navigateIfActionExists
import com.pridato.tv2.R
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingFragment
import com.pridato.tv2.ui.news.NewsFragment

class NavigationClickListener(
    private val target: BindingFragment<*>,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as NewsFragment).apply { findNavController().navigateIfActionExists(R.id.backTo_previous_fragment_action) }
            else -> (target as ChampionsLeagueBettingFragment).apply {
                // With no history left, the root URL is reloaded instead of leaving the screen.
                if (webViewNavigator.canGoBack()) webViewNavigator.goBack()
                else loadRootUrl()
            }
        }
    }
}
