/*
 * Supplies the viewing session id lazily from a provider set by bind. On unbind it broadcasts a
 * KICKED event through both an EventRelay and a SharedFlow, which viewingSessionState exposes
 * read-only.
 */
package viewing.session

import app.pin.contract.PinView
import authstate.SessionEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import relay.EventRelay

class ViewingSessionState : PinView {
    override fun bind(provider: () -> String) {
        sessionIdProvider = provider
    }

    override fun unbind() {
        val state: SessionEvent = SessionEvent.KICKED

        events.accept(state)
        // With no replay and one buffered slot that drops the oldest, tryEmit always succeeds. If
        // no collector is active, the event is lost.
        sessionState.tryEmit(state)
    }

    /**
     * bind does not clear this value, so once a non-empty id is cached, a newly bound provider is
     * not asked again.
     */
    var cachedSessionId: String = ""
    
    override val title: String
        get() {
            // An empty string counts as not cached, so a provider that returns an empty string is
            // called on every read.
            if (cachedSessionId.isEmpty()) {
                // Lazily fetch the session ID and cache it.
                cachedSessionId = sessionIdProvider.invoke()
            }
            return cachedSessionId
        }

    val viewingSessionState: Flow<SessionEvent>
        get() = sessionState

    val sessionState =
        MutableSharedFlow<SessionEvent>(0, 1, BufferOverflow.DROP_OLDEST)

    val events: EventRelay<SessionEvent> = EventRelay()

    /**
     * Until bind runs, this default yields an empty id, which leaves nothing cached.
     */
    var sessionIdProvider: () -> String = { "" }
}
