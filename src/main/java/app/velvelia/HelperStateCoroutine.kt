/*
 * Sets pushEnabled to whether the view model's subscription match id is subscribed; a missing
 * match or id gives false.
 */
package app.velvelia

import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class HelperStateCoroutine(
    val fragment: VelveLiaFragment
) {
     fun run() {
        fragment.pushEnabled.value = fragment.viewModel.subscriptionMatch?.id
            ?.let { fragment.velveLiaHelper.isSubscribed(it) } ?: false

    }
}
