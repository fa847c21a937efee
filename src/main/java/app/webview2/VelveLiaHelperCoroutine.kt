/*
 * Reloads the fragment's web view with each new value from fetchSubscriptions while the fragment
 * is resumed.
 */
package app.webview2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.webview.setTokenAndReload
import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class VelveLiaHelperCoroutine(private val fragment: DynamicWebTabFragment) {
    suspend operator fun invoke() {
        // Collection is cancelled when the fragment leaves RESUMED and restarts from scratch when
        // it returns.
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // collectLatest cancels the 200 ms wait when a newer value arrives. So a quick burst
            // of values gives one reload, with the last value. A null webView skips the reload.
            fragment.activityListener.fetchSubscriptions().collectLatest { str ->
                delay(200L)
                fragment.webView?.setTokenAndReload(str, fragment.lifecycleScope)
            }
        }
    }
}
