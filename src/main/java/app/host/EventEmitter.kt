/*
 * Broadcasts navigation events on a shared flow with no replay or buffer. Each emit waits for
 * every collector, emitSync blocks the caller meanwhile, and events sent with no collector are
 * lost.
 */
package app.host

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking

/**
 * Класс используется для отправки событий [NavigationEvent].
 */
class EventEmitter {
    val events = MutableSharedFlow<NavigationEvent>()

    suspend fun emit(event: NavigationEvent) {
        events.emit(event)
    }

    fun emitSync(event: NavigationEvent) {
        runBlocking {
            emit(event)
        }
    }
}
