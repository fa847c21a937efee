/*
 * Base for bridges that publish typed events on one shared flow.
 */
package app.melmevo.bridge

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class BaseJSBridge<Event : JSEvent> {
    val events: MutableSharedFlow<Event> = MutableSharedFlow()

    fun emitEvent(event: Event) {
        // Launches the suspending emit in a coroutine, so callers return at once without waiting
        // for collectors.
        GlobalScope.launch {
            events.emit(event)
        }
    }
}
