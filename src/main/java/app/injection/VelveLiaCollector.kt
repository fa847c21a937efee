/*
 * Reloads the activity's web view with each token from fetchSubscriptions while the activity is
 * resumed.
 */
package app.injection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.webview.setTokenAndReload
import com.pridato.tv2.ui.modal.SportModalWebActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class VelveLiaCollector(val activity: SportModalWebActivity) {

    suspend fun collect() =
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // A newer token cancels the pending 200 ms wait, so only the latest token is applied.
            activity.fetchSubscriptions().collectLatest { token ->
                delay(200)
                activity.webView?.setTokenAndReload(
                    token,
                    activity.lifecycleScope,
                )
            }
        }
}
