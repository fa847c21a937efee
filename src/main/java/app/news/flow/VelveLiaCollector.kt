/*
 * Applies each subscription result from the fragment's callbacks to the web view as a token and
 * reloads it, collecting only while the fragment is resumed.
 */
package app.news.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.webview.setTokenAndReload
import com.pridato.tv2.ui.news.NewsFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class VelveLiaCollector(private val fragment: NewsFragment) {

    suspend fun collectVelveLia() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val liveService = fragment.callbacks
            // collectLatest cancels the pending block when a newer result arrives, so of results
            // less than 200 ms apart only the last is applied.
            liveService.fetchSubscriptions().collectLatest { result ->
                // Short pause so only the latest value reaches the web view
                delay(200L)
                // If the web view is null, the update is skipped.
                fragment.webView?.setTokenAndReload(result, fragment.lifecycleScope)
            }
        }
    }
}
