// Stand-in for the Snowplow Android tracker 6.x API: the collector's protocol.
package com.snowplowanalytics.snowplow.network

enum class Protocol { HTTP, HTTPS }
