package app.tracking

import androidx.core.util.Consumer

public class SessionChangeListener(val controller: SnowplowTracker) : Consumer<d5.f> {

    override fun accept(sessionEvent: d5.f) {
        ja.a_2.a.d("session changed $sessionEvent")

        // Only writes when the id actually changes; null to null counts as unchanged.
        val previousSessionId = controller.sessionId
        val sessionId = sessionEvent.a
        if (sessionId != previousSessionId) {
            controller.sessionId = sessionId
        }
    }
}
