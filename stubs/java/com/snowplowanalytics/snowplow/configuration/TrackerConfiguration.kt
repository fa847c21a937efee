// Stand-in for the Snowplow Android tracker 6.x API: the tracker's own settings.
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.tracker.LogLevel

class TrackerConfiguration(var appId: String = "") : Configuration {
    var logLevel: LogLevel = LogLevel.OFF
    var base64encoding: Boolean = true
    var sessionContext: Boolean = true
    var platformContext: Boolean = true
}
