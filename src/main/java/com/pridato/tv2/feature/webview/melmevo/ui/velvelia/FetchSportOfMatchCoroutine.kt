/*
 * Looks up a match-details URL for an id and emits a ForceLoadSubPage effect only when a URL is
 * found.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.velvelia


class FetchSportOfMatchCoroutine(val viewModel: VelveLiaViewModel, val id: String) {
    suspend fun run() {
        val url = viewModel.getMatchDetailsUrlUseCase(id)
        if (url != null) {
            viewModel.setEffect { VelveLiaEffect.ForceLoadSubPage(url) }
        }
    }
}
