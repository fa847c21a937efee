// Stand-in for the Snowplow Android tracker 6.x API: the base of a custom event class that names
// its own schema and data (the app's install event).
package com.snowplowanalytics.snowplow.event

abstract class AbstractSelfDescribing : AbstractEvent() {
    abstract val schema: String
    abstract val payload: Map<String, Any?>

    override fun toString(): String =
        "${javaClass.simpleName}(schema=$schema, payload=$payload, entities=$entities)"
}
