// Stand-in for the Snowplow Android tracker 6.x API (com.snowplowanalytics:snowplow-android-tracker),
// which the registry doesn't serve: only the classes and members the app calls.
package com.snowplowanalytics.snowplow.network

enum class HttpMethod { GET, POST }
