/*
 * Implements TrackingController by forwarding every event to the TrackerController owned by one
 * SnowplowTracker. Screen views and prebuilt events pass straight through. User actions are turned
 * into a tv2no_user_action self-describing event carrying a user entity and an event-specification
 * entity. setAppUser both registers a global user context and replaces the user that later
 * trackUserAction calls read. Until it runs, those calls send a user entity with a null user_id.
 */
package app.tracking

import analytics.events.AnalyticsEvent
import android.webkit.WebView
import app.analytics.AnalyticsUser
import app.logging.Timber
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.event.AbstractEvent
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.Locale

class SnowplowTrackingController(val session: SnowplowTracker) : TrackingController {

    /**
     * Read through to the tracker on each access, so it reflects updates made by
     * SessionChangeListener.
     */
    override val sessionId
        get() = session.sessionId

    /**
     * setAppUser replaces this with profileID always null; the var stays public, so other code can
     * also set it.
     */
    var user = AnalyticsUser(profileID = null, userID = null)

    override fun trackScreen(name: String) {
        Timber.forest.debug("SnowplowTrackingController trackScreen $name")
        Timber.forest.debug(name)
        session.tracker.track(ScreenView(name))
    }

    override fun trackUserAction(event: AnalyticsEvent) {
        // Locale.ROOT keeps lowercasing independent of the device language, so "Play" always
        // becomes "play".
        val eventName = event.description.lowercase(Locale.ROOT)
        val eventLabel = event.source?.lowercase(Locale.ROOT)
        val eventType = event.actionType
        // Read once so both ids in the user entity come from the same AnalyticsUser instance.
        val appUser = user

        val data = hashMapOf<String, Any>()
        // actionLabel is left out, not set to null, when the event has no source.
        eventLabel?.let { data["actionLabel"] = it }
        data["actionName"] = eventName
        data["actionType"] = eventType.getString()
        val selfDescribing = SelfDescribing("iglu:no.tv2/tv2no_user_action/jsonschema/1-0-1", data)

        // Entity describing the current user.
        val userData = hashMapOf<String, Any?>()
        // profile_id is dropped when null, while user_id is always written, even as null.
        appUser.profileID?.let { userData["profile_id"] = it }
        userData["user_id"] = appUser.userID
        // The entity uses the schema carried by the AnalyticsUser itself.
        selfDescribing.entities.add(SelfDescribingJson(appUser.schema, userData))

        // Entity naming the event specification this action belongs to.
        val specificationData = hashMapOf<String, Any>()
        specificationData["id"] = "EVENT_SPECIFICATION_ID"
        specificationData["name"] = "App NSP Apps User Action"
        specificationData["data_product_id"] = "DATA_PRODUCT_ID"
        specificationData["data_product_name"] = "App NSP Apps"
        selfDescribing.entities.add(
            SelfDescribingJson(
                "iglu:com.snowplowanalytics.snowplow/event_specification/jsonschema/1-0-2",
                specificationData,
            ),
        )

        session.tracker.track(selfDescribing)
    }

    override fun trackSelfDescribing(event: AbstractEvent) {
        // The event is tracked as given, with no entities added here.
        session.tracker.track(event)
    }

    override fun attachWebView(webView: WebView) {
        // Adds the "SnowplowWebInterface" and "SnowplowWebInterfaceV2" JavaScript interfaces.
        Snowplow.subscribeToWebViewEvents(webView)
    }

    override fun trackEvent(
        event: EventSource,
        selfDescribingSources: List<SelfDescribingSource>?,
    ) {
        Timber.forest.debug("Session id ${session.sessionId}")

        // toEvent is called once, and the sources' entities are appended to any the event already
        // has; a null or empty list adds nothing.
        val event = event.toEvent().apply {
            if (selfDescribingSources != null) {
                entities.addAll(selfDescribingSources.map { source ->
                    source.toSelfDescribing()
                })
            }
        }

        Timber.forest.debug("Event ${event}")
        Timber.forest.debug("Entities ${event.entities}")

        session.tracker.track(event)
    }

    override fun setAppUser(userId: String?) {
        Timber.forest.debug("setAppUser userId = $userId")
        val data = hashMapOf<String, Any?>()
        data["user_id"] = userId
        val userEntity = SelfDescribingJson("iglu:no.tv2/tv2_user/jsonschema/1-0-2", data)

        val globalContexts = session.tracker.globalContexts
        val globalContext = GlobalContext(listOf(userEntity))

        // Register the user entity as a global context, replacing any one already present.
        val tags = globalContexts.tags
        // Removing an existing tag first keeps repeated calls from adding duplicate user
        // contexts.
        if (tags.contains("tv2_user")) {
            globalContexts.remove("tv2_user")
        }
        // Once registered, the user entity is attached to every later event from this tracker, not
        // only to user actions.
        globalContexts.add("tv2_user", globalContext)

        // Kept in step with the global context so trackUserAction's own user entity carries the
        // same user id.
        user = AnalyticsUser(profileID = null, userID = userId)
    }

    override fun release() {
        // Nothing to release.
    }
}
