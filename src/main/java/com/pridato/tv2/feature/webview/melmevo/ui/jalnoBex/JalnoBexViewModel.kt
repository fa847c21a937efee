/*
 * Holds the helpers that the fragment reads to build and compare its root URL. On creation it
 * starts jsBridgeHelper in viewModelScope, which is cancelled when the view model is cleared.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex

import androidx.lifecycle.viewModelScope
import app.host.BaseViewModel
import app.host.EventEmitter
import app.notifications.ComponentBuilder
import app.melmevo.bridge.PartnerJSBridge
import app.jalnobex.jsBridgeHelper
import app.webview.WebViewHelper
import kotlinx.coroutines.launch

class JalnoBexViewModel(
    val preferences : ComponentBuilder,
    val webUrlHelper : WebViewHelper,
    val analytics : PartnerJSBridge,
    val eventEmitter: EventEmitter,
    ) : BaseViewModel() {

    init {
        viewModelScope.launch {
            jsBridgeHelper()
        }
    }
}
