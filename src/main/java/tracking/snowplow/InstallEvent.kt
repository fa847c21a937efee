/*
 * Snowplow self-describing install event with an empty payload, so the schema alone identifies it.
 */
package tracking.snowplow

import com.snowplowanalytics.snowplow.event.AbstractSelfDescribing

class InstallEvent : AbstractSelfDescribing() {
    override val payload: Map<String, Any>
        get() = emptyMap()

    override val schema: String
        get() = "iglu:com.snowplowanalytics.mobile/application_install/jsonschema/1-0-0"
}
