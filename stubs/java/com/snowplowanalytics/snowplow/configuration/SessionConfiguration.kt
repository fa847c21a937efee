// Stand-in for the Snowplow Android tracker 6.x API: session settings, with the callback told of
// each new session.
package com.snowplowanalytics.snowplow.configuration

import androidx.core.util.Consumer
import com.snowplowanalytics.snowplow.tracker.SessionState

class SessionConfiguration : Configuration {
    var onSessionUpdate: Consumer<SessionState>? = null
}
