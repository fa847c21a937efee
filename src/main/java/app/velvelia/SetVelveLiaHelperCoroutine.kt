/*
 * While the fragment is resumed, collects URLs from its helper's subscriptions and, after a 200 ms
 * pause, passes each to the web view's token-and-reload call with the fragment's lifecycle scope.
 * A URL that arrives during the pause replaces the pending one. Leaving the resumed state stops
 * collection, and resuming starts it again. A null web view skips the reload.
 */
package app.velvelia

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.webview.setTokenAndReload
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

internal class SetVelveLiaHelperCoroutine(private val fragment: VelveLiaFragment) {

    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.velveLiaHelper.fetchSubscriptions()
                .collectLatest { favoritesUrl ->
                    delay(200)
                    fragment.webView?.setTokenAndReload(favoritesUrl, fragment.lifecycleScope)
                }
        }
    }
}
