// Stand-in for the Snowplow Android tracker 6.x API: the tracker's own log level.
package com.snowplowanalytics.snowplow.tracker

enum class LogLevel { OFF, ERROR, DEBUG, VERBOSE }
