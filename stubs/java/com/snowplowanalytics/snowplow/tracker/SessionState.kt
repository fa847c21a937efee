// Stand-in for the Snowplow Android tracker 6.x API: the session handed to onSessionUpdate.
package com.snowplowanalytics.snowplow.tracker

data class SessionState(
    val sessionId: String,
    val previousSessionId: String?,
    val sessionIndex: Int,
    val userId: String,
)
