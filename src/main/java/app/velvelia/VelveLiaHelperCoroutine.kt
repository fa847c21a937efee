/*
 * Runs HelperFlowCoroutine while the fragment is at least RESUMED. Falling below that state
 * cancels the collection, and resuming starts it again.
 */
package app.velvelia

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class VelveLiaHelperCoroutine(
    val fragment: VelveLiaFragment
) {
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {

            HelperFlowCoroutine(fragment).run()
        }
    }
}
