/*
 * Holds the injected config, URL helper, bridge and event emitter that the betting fragment reads,
 * and starts the JS bridge setup as soon as Hilt creates the view model.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting

import androidx.lifecycle.viewModelScope
import app.host.BaseViewModel
import app.host.EventEmitter
import app.notifications.ConfigRepositoryWrapper
import app.melmevo.bridge.PartnerJSBridge
import app.webview.WebViewHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.championsleague.betting.initJsBridge

@HiltViewModel
internal class ChampionsLeagueBettingViewModel @Inject constructor(
    config: ConfigRepositoryWrapper,
    urlHelper: WebViewHelper,
    stateHolder: PartnerJSBridge,
    eventEmitter: EventEmitter
) : BaseViewModel() {

    val config: ConfigRepositoryWrapper = config
    val urlHelper: WebViewHelper = urlHelper
    internal val stateHolder: PartnerJSBridge = stateHolder
    internal val eventEmitter: EventEmitter = eventEmitter

    /**
     * The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared; the
     * fragment gets this instance through viewModels().
     */
    init {
        viewModelScope.launch {
            initJsBridge()
        }
    }
}
