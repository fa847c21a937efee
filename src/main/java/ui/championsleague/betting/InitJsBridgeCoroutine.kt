/*
 * Collects the view model's bridge events and logs each one. It turns a login trigger into a
 * sign-in portal navigation event that carries the trigger's action, category, identifier and
 * motive, and it suspends until collection ends or is cancelled.
 */
package ui.championsleague.betting

import app.melmevo.bridge.BridgeEvent
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingViewModel
import app.host.NavigationEvent
import app.logging.Timber

internal suspend fun ChampionsLeagueBettingViewModel.initJsBridge() {
    stateHolder.events.collect { event ->
        Timber.forest.debug("TV2JSBridge $event")
        // Any other event is only logged.
        when (event) {
            is BridgeEvent.OnLoginTriggered ->
                eventEmitter.emit(
                    NavigationEvent.OpenSignInPortal(
                        action = event.action,
                        category = event.category,
                        identifier = event.identifier,
                        motive = event.motive,
                    ),
                )
        }
    }
}
