/*
 * Reloads the web view for each subscription token; a newer token cancels any pending reload.
 */
package app.jalnobex

import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun JalnoBexFragment.VelveLiaFlowCoroutine() {
    navigationHost.fetchSubscriptions().collectLatest {
        VelveLiaScriptCoroutine(it)
    }
}
