// Stand-in for the Snowplow Android tracker 6.x API: a tracker that sends nothing but records
// every event it is given (with its entities and the global contexts of the moment) in memory.
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.event.AbstractEvent
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.UUID

class TrackerController internal constructor(
    val namespace: String,
    network: NetworkConfiguration,
    tracker: TrackerConfiguration?,
    session: SessionConfiguration?,
) {
    /** One event as the tracker took it. */
    data class TrackedEvent(
        val eventId: UUID,
        val event: AbstractEvent,
        val entities: List<SelfDescribingJson>,
        val sessionId: String?,
    )

    var network: NetworkConfiguration = network
        internal set
    var tracker: TrackerConfiguration? = tracker
        internal set

    val session: SessionController? = SessionController(session)
    val globalContexts: GlobalContextsController = GlobalContextsController()

    private val recorded = ArrayList<TrackedEvent>()

    /** Every event tracked so far, oldest first. */
    val trackedEvents: List<TrackedEvent>
        @Synchronized get() = ArrayList(recorded)

    @Synchronized
    fun track(event: AbstractEvent): UUID {
        session?.onEvent()
        val id = UUID.randomUUID()
        recorded.add(
            TrackedEvent(id, event, event.entities + globalContexts.entities(), session?.sessionId),
        )
        return id
    }

    internal fun reconfigure(
        network: NetworkConfiguration,
        tracker: TrackerConfiguration?,
        session: SessionConfiguration?,
    ) {
        this.network = network
        this.tracker = tracker
        this.session?.configuration = session
    }
}
