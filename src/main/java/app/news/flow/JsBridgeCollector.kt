/*
 * Turns auth service events into navigation: each event is logged, and a login trigger is
 * re-emitted through the view model's emitter as a sign-in portal event carrying the same action,
 * category, identifier and motive.
 */
package app.news.flow

import app.melmevo.bridge.BridgeEvent
import app.host.NavigationEvent
import com.pridato.tv2.ui.news.NewsViewModel
import app.logging.Timber

class JsBridgeCollector(private val viewModel: NewsViewModel) {

    suspend fun collectBridgeEvents() {
        // This suspends for as long as the events flow runs, and event types other than a login
        // trigger are logged but otherwise ignored.
        viewModel.authService.events.collect { event ->
            Timber.forest.debug("HostJSBridge $event")
            when (event) {
                is BridgeEvent.OnLoginTriggered -> {
                    viewModel.eventEmitter.emit(NavigationEvent.OpenSignInPortal(
                        action = event.action,
                        category = event.category,
                        identifier = event.identifier,
                        motive = event.motive
                    ))
                }
            }
        }
    }
}
