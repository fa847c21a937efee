package appevents

import app.host.EventEmitter
import app.host.NavigationEvent

/**
 * Hands app-wide navigation events to the one [EventEmitter] that the main screen collects.
 */
class AppEventDispatcher(private val eventEmitter: EventEmitter) {

    suspend fun dispatch(event: NavigationEvent) {
        eventEmitter.emit(event)
    }
}
