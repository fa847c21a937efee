/*
 * Turns JavaScript bridge events into navigation: each event is logged, and a login trigger is
 * re-emitted through the view model's event emitter as a request to open the sign-in portal,
 * carrying over its four fields.
 */
package app.jalnobex

import app.host.NavigationEvent
import app.melmevo.bridge.BridgeEvent
import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.logging.Timber

internal class JsBridgeMessageCollector(private val target: JalnoBexViewModel) : FlowCollector<BridgeEvent> {
    override suspend fun emit(value: BridgeEvent) {
        Timber.forest.debug("ExampleJSBridge $value")
        // As the returned expression, this when must cover every BridgeEvent type, so a new
        // subtype needs its own branch.
        return when (value) {
            is BridgeEvent.OnLoginTriggered -> target.eventEmitter.emit(
                NavigationEvent.OpenSignInPortal(
                    action = value.action,
                    category = value.category,
                    identifier = value.identifier,
                    motive = value.motive
                )
            )
        }
    }
}
