/*
 * Reports the fragment web view's last loaded URL, which may be null, to the view model as an
 * OnPageLoaded action.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.velvelia

class WebViewStateLoader(private val fragment: VelveLiaFragment) {
    fun load() {
        val viewModel = fragment.viewModel
        val loadedUrl = fragment.webViewState.lastLoadedUrl
        viewModel.setAction(VelveLiaAction.OnPageLoaded(loadedUrl))
    }
}
