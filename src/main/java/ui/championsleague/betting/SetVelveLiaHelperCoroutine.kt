/*
 * While the fragment is resumed, collects the host listener's subscriptions. After each emission
 * it waits 200 ms, then sets the token on the web view and reloads it, and a newer emission
 * cancels a pending reload.
 */
package ui.championsleague.betting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import app.webview.setTokenAndReload

internal suspend fun ChampionsLeagueBettingFragment.setVelveLiaHelper() {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        hostListener.fetchSubscriptions().collectLatest { subs ->
            delay(200)
            webView?.setTokenAndReload(subs, lifecycleScope)
        }
    }
}
