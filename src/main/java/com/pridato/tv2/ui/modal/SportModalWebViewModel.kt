package com.pridato.tv2.ui.modal

import androidx.lifecycle.viewModelScope
import app.injection.SportModalBaseState
import app.injection.SportModalWebViewState
import app.bridge.AppJSBridge
import app.melmevo.bridge.SportJSBridge
import compose.contract.ScreenState
import compose.contract.ViewAction
import compose.state.BaseComposeViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SportModalWebViewModel(
    private val stateRepository: SportJSBridge,
    private val eventRepository: AppJSBridge
) : BaseComposeViewModel() {
    init {
        viewModelScope.launch {
            stateRepository.onStateUpdate.collectLatest { }
        }
    }

    override fun createInitialState(): ScreenState {
        // The screen always starts from this single state object.
        return SportModalWebViewState
    }

    /**
     * Any action that is not a SportModalBaseState fails this cast and throws.
     */
    override suspend fun handleAction(action: ViewAction) {
        // No action is handled on this screen.
        action as SportModalBaseState
    }
}
