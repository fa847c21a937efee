/*
 * Waits 200 ms, then hands the token to the fragment's web view, reloading it within the
 * fragment's lifecycle scope.
 */
package app.jalnobex

import androidx.lifecycle.lifecycleScope
import app.webview.setTokenAndReload
import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexFragment
import kotlinx.coroutines.delay

internal suspend fun JalnoBexFragment.VelveLiaScriptCoroutine(token: String?) {
    delay(200)
    // Skipped when the web view is not set yet; a null token is still passed on.
    webView?.setTokenAndReload(token, lifecycleScope)
}
