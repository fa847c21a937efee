/*
 * Builds one Snowplow tracker at construction and keeps the current session id beside it. The
 * network endpoint and protocol come from the scheme of the URL constant. The tracker config turns
 * on platform and session contexts. The session config installs a SessionChangeListener that
 * writes later session changes back into sessionId. That field is seeded from the tracker's
 * session once the tracker exists.
 */
package app.tracking

import android.content.Context
import android.net.Uri
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.network.Protocol
import com.snowplowanalytics.snowplow.tracker.LogLevel

class SnowplowTracker(context: Context) {

    val tracker: TrackerController
    var sessionId: String?

    init {
        val networkConfig = NetworkConfiguration()
        networkConfig.method = HttpMethod.POST
        val scheme = Uri.parse(URL).scheme
        if (scheme == null) {
            networkConfig.protocol = Protocol.HTTPS
            networkConfig.endpoint = "https://" + URL
        } else if (scheme == "https") {
            networkConfig.protocol = Protocol.HTTPS
            networkConfig.endpoint = URL
        } else if (scheme == "http") {
            networkConfig.protocol = Protocol.HTTP
            networkConfig.endpoint = URL
        } else {
            // Any scheme other than http or https falls back to HTTPS with the same prefixing as a
            // missing scheme.
            networkConfig.protocol = Protocol.HTTPS
            networkConfig.endpoint = "https://" + URL
        }

        val trackerConfig = TrackerConfiguration().apply {
            appId = "YOUR_APP_ID"
            logLevel = LogLevel.OFF
            platformContext = true
            sessionContext = true
            // Payloads are sent as plain JSON instead of base64-encoded.
            base64encoding = false
        }
        val sessionConfig = SessionConfiguration().apply {
            // The listener holds this instance and assigns its sessionId on every session change,
            // so sessionId must stay a var.
            onSessionUpdate = SessionChangeListener(this@SnowplowTracker)
        }

        // A tracker may already exist under this namespace from an earlier construction: it is
        // then reused with the new configuration; otherwise a new one is registered, and the first
        // one becomes the default.
        tracker = Snowplow.createTracker(context, TRACKER_NAMESPACE, networkConfig, trackerConfig, sessionConfig)

        // The session may be null, for example when session tracking is off, in which case
        // sessionId starts as null.
        val session = tracker.session

        sessionId = session?.sessionId
    }

    private companion object {
        const val URL = "https://t.app.example"
        const val TRACKER_NAMESPACE = "@snowplow/tv2-android-tracker"
    }
}
