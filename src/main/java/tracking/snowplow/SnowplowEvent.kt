/*
 * Mutable tracking record built from an Event. It copies the event's entities into its own list
 * and its payload into a new HashMap, and stamps a fresh UUID and creation time. In init,
 * unstructured events take their name from payload key e, basic events keep their name, and schema
 * events only set schema; values and entities can be merged in afterwards.
 */
package tracking.snowplow

import G6.P_2
import java.util.UUID

internal class SnowplowEvent(
    event: Event,
    private val trackerConfig: SportRepository,
) : TrackedEvent {
    override val id: UUID = UUID.randomUUID()
    override var createdAt: Long = System.currentTimeMillis()
    val entities: MutableList<Entity> = event.entities.toMutableList()
    override var deviceCreatedAt: Long? = null
    val payload: MutableMap<String, Any?> = HashMap(P_2.o(event.payload))

    override val isSelfDescribing: Boolean = event is SelfDescribingEvent
    var isBasicEvent: Boolean = false
    var isUnstructured: Boolean = false

    override var schema: String? = null

    var eventName: String? = null

    override val name: String?
        get() = eventName

    init {
        // There is no else branch, so any other event type leaves the name, the schema and both
        // flags at their defaults.
        when (event) {
            is UnstructuredEvent -> {
                eventName = payload["e"]?.toString()
                val eventData = payload["selfDescribingEventData"] as Entity?
                schema = eventData?.data?.get("schema")?.toString()
                isUnstructured = true
            }

            is BasicEvent -> {
                eventName = event.name
                isBasicEvent = true
            }

            is SchemaEvent -> {
                schema = event.schema
            }
        }
    }

    /**
     * Fills in only keys whose current value is null or absent, and returns false if any key was
     * already set. For example, payload {a=1} merged with {a=2, b=3} keeps a=1, adds b and returns
     * false.
     */
    fun addPayloadValues(map: Map<String, Any?>): Boolean {
        var result = true
        map.forEach { (key, value) ->
            // add original key if it is not existing in the payload
            if (payload[key] == null) {
                payload[key] = value
            } else {
                result = false
            }
        }

        return result
    }

    fun addEntity(entity: Entity) {
        entities.add(entity)
    }
}
