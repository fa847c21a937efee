/*
 * Recomputes the push toggle through HelperStateCoroutine on every emission of the
 * subscribed-teams flow, suspending while it collects.
 */
package app.velvelia

import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class HelperFlowCoroutine(
    val fragment: VelveLiaFragment
) {
    suspend fun run() {
        fragment.velveLiaHelper.observeSubscribedTeams().collect {
            HelperStateCoroutine(fragment).run()
        }
    }
}
