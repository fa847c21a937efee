// Stand-in for the Snowplow Android tracker 6.x API: a custom event described by its schema.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class SelfDescribing(val schema: String, val payload: Map<String, Any?>) : AbstractEvent() {

    constructor(eventData: SelfDescribingJson) : this(
        eventData.schema,
        @Suppress("UNCHECKED_CAST") (eventData.data as? Map<String, Any?> ?: emptyMap()),
    )

    override fun toString(): String = "SelfDescribing(schema=$schema, payload=$payload, entities=$entities)"
}
