/*
 * Turns login requests that the web page sends through the JS bridge into sign-in navigation
 * events for the app.
 */
package app.webview2

import app.host.NavigationEvent
import app.logging.Timber
import app.melmevo.bridge.BridgeEvent
import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabViewModel

class InitJsBridgeCoroutine(private val model: DynamicWebTabViewModel) {
    suspend operator fun invoke() {
        // invoke suspends until the events flow completes. Every event is logged before it is
        // handled.
        model.analytics.events.collect { event ->
            Timber.forest.debug("TV2JSBridge $event")
            // Only OnLoginTriggered is acted on, and its four fields pass in order to
            // OpenSignInPortal.
            when (event) {
                is BridgeEvent.OnLoginTriggered -> model.eventEmitter.emit(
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
}
