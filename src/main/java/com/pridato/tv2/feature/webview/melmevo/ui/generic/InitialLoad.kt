package com.pridato.tv2.feature.webview.melmevo.ui.generic

import app.host.NavigationEvent
import app.logging.Timber
import app.melmevo.bridge.BridgeEvent

/**
 * Forwards the page's login requests (TV2JSBridge.onLoginEvent) to the host, which opens the portal
 * login. Suspends for as long as the bridge's event flow is collected.
 */
internal suspend fun initialLoad(viewModel: GenericWebViewModel) {
    viewModel.store.events.collect { event ->
        Timber.forest.debug("TV2JSBridge $event")
        when (event) {
            is BridgeEvent.OnLoginTriggered -> viewModel.eventEmitter.emit(
                NavigationEvent.OpenSignInPortal(
                    event.action,
                    event.category,
                    event.identifier,
                    event.motive
                )
            )
        }
    }
}
