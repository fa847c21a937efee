// Stand-in for the Snowplow Android tracker 6.x API: the tracker's current session. A session
// starts with the first event tracked; the configured onSessionUpdate callback is told of it.
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.tracker.SessionState
import java.util.UUID

class SessionController internal constructor(
    internal var configuration: SessionConfiguration?,
) {
    private val userId: String = UUID.randomUUID().toString()
    private var state: SessionState? = null

    /** Null until the first event starts a session. */
    val sessionId: String?
        get() = state?.sessionId?.ifEmpty { null }

    val sessionIndex: Int
        get() = state?.sessionIndex ?: 0

    /** Ends the current session; the next event tracked starts a new one. */
    fun startNewSession() {
        val previous = state ?: return
        state = previous.copy(sessionId = "", previousSessionId = previous.sessionId)
    }

    internal fun onEvent() {
        val current = state
        if (current != null && current.sessionId.isNotEmpty()) return
        val next = SessionState(
            sessionId = UUID.randomUUID().toString(),
            previousSessionId = current?.previousSessionId,
            sessionIndex = (current?.sessionIndex ?: 0) + 1,
            userId = userId,
        )
        state = next
        configuration?.onSessionUpdate?.accept(next)
    }
}
