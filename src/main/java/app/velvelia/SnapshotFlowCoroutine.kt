/*
 * Watches the web view's loading state through snapshotFlow and hands each value to
 * SnapshotFlowCollector, which sets permissionState to true once loading reports Finished.
 */
package app.velvelia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class SnapshotFlowCoroutine(
    val fragment: VelveLiaFragment,
    val permissionState: MutableState<Boolean>
) {
    suspend fun run() {
        snapshotFlow {
            fragment.webViewState.loadingState.value
        }.collect(SnapshotFlowCollector(permissionState))
    }
}
