/*
 * Contract for objects that become a Snowplow self-describing entity attached to tracked events.
 */
package app.tracking

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

interface SelfDescribingSource {

    fun toSelfDescribing(): SelfDescribingJson
}
