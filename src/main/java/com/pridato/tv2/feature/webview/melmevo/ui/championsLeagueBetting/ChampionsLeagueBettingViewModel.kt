package com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting

import androidx.lifecycle.viewModelScope
import app.host.BaseViewModel
import app.host.EventEmitter
import app.notifications.ConfigRepositoryWrapper
import app.melmevo.bridge.TV2JSBridge
import app.webview.WebViewHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.championsleague.betting.InitJsBridgeCoroutine

@HiltViewModel
internal class ChampionsLeagueBettingViewModel @Inject constructor(
    config: ConfigRepositoryWrapper,
    urlHelper: WebViewHelper,
    stateHolder: TV2JSBridge,
    eventEmitter: EventEmitter
) : BaseViewModel() {

    /**
     * Public so the fragment can build the root URL from the configured betting URL.
     */
    val config: ConfigRepositoryWrapper = config
    val urlHelper: WebViewHelper = urlHelper
    private val stateHolder: TV2JSBridge = stateHolder
    private val eventEmitter: EventEmitter = eventEmitter

    init {
        // Runs once per ViewModel, so it survives configuration changes and is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            InitJsBridgeCoroutine()
        }
    }
}
