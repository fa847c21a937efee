/*
 * Runs the sport modal web screen's view model, which starts two coroutines in viewModelScope as
 * soon as it is created. Both are cancelled when the view model is cleared. Its state is one fixed
 * value that handleAction leaves as it is.
 */
package com.pridato.tv2.ui.modal

import androidx.lifecycle.viewModelScope
import app.injection.SportModalBaseState
import app.injection.SportModalWebViewState
import app.melmevo.bridge.PartnerJSBridge
import app.melmevo.bridge.SportJSBridge
import compose.state.BaseComposeViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SportModalWebViewModel(
    val stateRepository: SportJSBridge,
    internal val eventRepository: PartnerJSBridge
) : BaseComposeViewModel<SportModalWebViewState, SportModalBaseState, SportModalWebAction>() {
    init {
        viewModelScope.launch {
            // Each event is dropped. The empty collect only keeps the events flow subscribed while
            // the scope lives.
            stateRepository.events.collectLatest { }
        }
        // A login asked for by the page becomes an effect of this screen.
        viewModelScope.launch { InitJsBridgeCoroutine(this@SportModalWebViewModel).run() }
    }

    override fun createInitialState(): SportModalWebViewState {
        return SportModalWebViewState
    }

    override suspend fun handleAction(action: SportModalBaseState) {
        // No action is handled on this screen.
        action as SportModalBaseState
    }
}
