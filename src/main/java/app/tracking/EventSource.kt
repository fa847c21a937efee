/*
 * Contract for objects that can build the Snowplow event to be tracked.
 */
package app.tracking

import com.snowplowanalytics.snowplow.event.AbstractEvent

interface EventSource {

    fun toEvent(): AbstractEvent
}
