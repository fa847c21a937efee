/*
 * View model for a web view screen that keeps the web view helper, cache and tracer it receives as
 * public properties. Its state starts as WebViewScreenState, and every action falls to an empty
 * branch, so no action changes it.
 */
package com.pridato.tv2.feature.webview.melmevo

import app.tv2.webview.WebViewScreen
import app.tv2.webview.WebViewScreenState
import app.webview.WebViewCache
import app.webview.WebViewHelper
import compose.state.BaseComposeViewModel
import tracing.Tracer

class MelmevoWebViewViewModel(
    val repository: WebViewHelper, val webViewStatePool: WebViewCache, val performanceRepository: Tracer
) : BaseComposeViewModel<WebViewScreenState, WebViewScreen, Nothing>() {

    override fun createInitialState(): WebViewScreenState = WebViewScreenState

    override suspend fun handleAction(viewAction: WebViewScreen) {
        when (viewAction as WebViewScreen) {
            else -> {}
        }
    }
}
