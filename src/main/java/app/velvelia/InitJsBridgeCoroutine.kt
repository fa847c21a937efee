/*
 * Collects bridge events from the match repository, logs each one, and turns each login trigger
 * into a navigation event that opens the sign-in portal with the event's action, category,
 * identifier and motive. Collection runs in the caller's coroutine, so invoke returns only when
 * the stream ends or the coroutine is cancelled.
 */
package app.velvelia

import app.host.NavigationEvent
import app.logging.Timber
import app.melmevo.bridge.BridgeEvent
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaViewModel

internal class InitJsBridgeCoroutine(private val viewModel: VelveLiaViewModel) {

    suspend operator fun invoke() {
        viewModel.matchRepository.events
            .collect { bridgeEvent ->
                Timber.forest.debug("TV2JSBridge $bridgeEvent")

                // Only login triggers act here; every other bridge event is just logged.
                when (bridgeEvent) {
                    is BridgeEvent.OnLoginTriggered -> {
                        viewModel.eventEmitter.emit(
                            NavigationEvent.OpenSignInPortal(
                                action = bridgeEvent.action,
                                category = bridgeEvent.category,
                                identifier = bridgeEvent.identifier,
                                motive = bridgeEvent.motive
                            )
                        )
                    }
                }
            }
    }
}
