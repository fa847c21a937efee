/*
 * Refreshes pushEnabled from the helper, using uiState.idForPush rather than the view model's
 * match id that HelperStateCoroutine reads; with no id the toggle becomes false.
 */
package app.velvelia

import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class RefreshSubscriptionAction : Function0<Unit> {
    val fragment: VelveLiaFragment
    val uiState:  VelveLiaViewState

    constructor(fragment: VelveLiaFragment, uiState: VelveLiaViewState) {
        this.fragment = fragment
        this.uiState = uiState
    }

    override fun invoke() {
        fragment.viewModel.subscriptionMatch?.let { match ->
            fragment.velveLiaHelper.isMatchSubscribed(match)
        }
        fragment.pushEnabled.value = uiState.idForPush
            ?.let { fragment.velveLiaHelper.isSubscribed(it) } ?: false
    }
}
