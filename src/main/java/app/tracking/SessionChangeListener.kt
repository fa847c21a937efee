/*
 * Receives Snowplow session updates and copies a changed session id into the shared
 * SnowplowTracker, so every controller reading its sessionId sees the current session.
 */
package app.tracking

import androidx.core.util.Consumer
import app.logging.Timber
import com.snowplowanalytics.snowplow.tracker.SessionState

public class SessionChangeListener(val controller: SnowplowTracker) : Consumer<SessionState> {

    override fun accept(sessionEvent: SessionState) {
        Timber.forest.debug("session changed $sessionEvent")

        val previousSessionId = controller.sessionId
        val sessionId = sessionEvent.sessionId
        if (sessionId != previousSessionId) {
            controller.sessionId = sessionId
        }
    }
}
