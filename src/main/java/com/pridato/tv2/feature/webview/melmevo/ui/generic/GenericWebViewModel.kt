/*
 * Holds the URL the generic web screen starts from, which the fragment sets from its navigation
 * arguments before reading it, and exposes the helper the fragment uses to add app mode to that
 * URL. Its action handler ignores every action.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.generic

import androidx.lifecycle.viewModelScope
import app.melmevo.bridge.PartnerJSBridge
import dagger.hilt.android.lifecycle.HiltViewModel
import app.host.EventEmitter
import javax.inject.Inject
import kotlinx.coroutines.launch
import compose.state.BaseComposeViewModel
import app.webview.WebViewHelper

@HiltViewModel
class GenericWebViewModel @Inject constructor(
    val urlHelper: WebViewHelper,
    internal val store: PartnerJSBridge,
    internal val eventEmitter: EventEmitter,
) : BaseComposeViewModel<GenericWebState, GenericWebAction, GenericWebEvent>() {
    var currentUrl: String = "https://www.sportsite.example/sport/"
        private set

    init {
        viewModelScope.launch {
            // Launched in viewModelScope, so this work is cancelled when the view model is
            // cleared.
            initialLoad(this@GenericWebViewModel)
        }
    }

    fun setInitialUrl(intialurl: String) {
        // This is the only way to change currentUrl from outside, because its setter is private.
        currentUrl = intialurl
    }

    override fun createInitialState(): GenericWebState {
        return GenericWebInitialState
    }

    override suspend fun handleAction(action: GenericWebAction) {
        when (action) {
            else -> {}
        }
    }

}
