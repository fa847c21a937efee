/*
 * Logs each JS bridge event and turns a login trigger into an OpenLogInPortal effect on the view
 * model, carrying the event's action, category, identifier and motive as a LoginReason.
 */
package com.pridato.tv2.ui.modal

import app.melmevo.bridge.BridgeEvent
import kotlinx.coroutines.flow.FlowCollector
import app.analytics.LoginReason
import app.logging.Timber

class JsBridgeEventCollector(private val viewModel: SportModalWebViewModel) : FlowCollector<BridgeEvent> {
    override suspend fun emit(value: BridgeEvent) {
        Timber.forest.debug("NorthcastJSBridge $value")
        when (value) {
            is BridgeEvent.OnLoginTriggered -> viewModel.setEffect { SportModalWebAction.OpenLogInPortal(LoginReason(value.action, value.category, value.identifier, value.motive)) }
        }
    }
}
