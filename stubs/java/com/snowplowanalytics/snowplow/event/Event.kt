// Stand-in for the Snowplow Android tracker 6.x API: the base of every event, holding the entities
// (context) sent with it.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

abstract class AbstractEvent {
    val entities: MutableList<SelfDescribingJson> = ArrayList()
}
