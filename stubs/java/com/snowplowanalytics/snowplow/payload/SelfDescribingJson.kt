// Stand-in for the Snowplow Android tracker 6.x API: a schema URI with its data (an entity or an
// event payload).
package com.snowplowanalytics.snowplow.payload

data class SelfDescribingJson(val schema: String, val data: Any?)
