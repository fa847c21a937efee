package app.tracking

import analytics.events.AnalyticsEvent
import android.webkit.WebView
import app.analytics.AppUser
import java.util.Locale

class SnowplowTrackingController(val session: SnowplowTracker) : TrackingController {

    override val sessionId
        get() = session.sessionId

    var user = AppUser(null, null)

    override fun trackScreen(name: String) {
        ja.a_2.a.a("SnowplowTrackingController trackScreen $name")
        ja.a_2.a.a(name)
        // The name is logged twice, once tagged and once bare.
        session.tracker.e(Z4.k_2(null, name))
    }

    override fun trackUserAction(event: AnalyticsEvent) {
        // Locale.ROOT keeps lowercasing independent of the device language, so the same
        // description always yields the same name.
        val eventName = event.description.lowercase(Locale.ROOT)
        val eventLabel = event.source?.lowercase(Locale.ROOT)
        val eventType = event.actionType
        // Reads user once so both entities below come from one snapshot even if setAppUser runs
        // meanwhile.
        val appUser = user

        val data = hashMapOf<String, Any>()
        // A null source leaves actionLabel out of the payload entirely.
        eventLabel?.let { data["actionLabel"] = it }
        data["actionName"] = eventName
        data["actionType"] = eventType.getString()
        val selfDescribing = Z4.m_2("iglu:no.tv2/tv2no_user_action/jsonschema/1-0-1", data)

        // Entity describing the current user.
        val userData = hashMapOf<String, Any?>()
        // profile_id is omitted when null, while user_id is always written, even as null.
        appUser.profileId?.let { userData["profile_id"] = it }
        userData["user_id"] = appUser.userId
        selfDescribing.a.add(c5.b_2(appUser.schema, userData))

        // Entity naming the event specification this action belongs to.
        val specificationData = hashMapOf<String, Any>()
        specificationData["id"] = "EVENT_SPECIFICATION_ID"
        specificationData["name"] = "App NSP Apps User Action"
        specificationData["data_product_id"] = "DATA_PRODUCT_ID"
        specificationData["data_product_name"] = "App NSP Apps"
        selfDescribing.a.add(
            c5.b_2(
                "iglu:com.snowplowanalytics.snowplow/event_specification/jsonschema/1-0-2",
                specificationData,
            ),
        )

        session.tracker.e(selfDescribing)
    }

    override fun trackSelfDescribing(event: Z4.m_2) {
        session.tracker.e(event)
    }

    override fun attachWebView(webView: WebView) {
        webView.addJavascriptInterface(T4.D_2(), "SnowplowWebInterface")
        webView.addJavascriptInterface(T4.E_2(), "SnowplowWebInterfaceV2")
    }

    override fun trackEvent(
        event: EventSource,
        selfDescribingSources: List<SelfDescribingSource>?,
    ) {
        ja.a_2.a.a("Session id ${session.sessionId}")

        // The local event shadows the parameter; a null or empty source list adds no entities.
        val event = event.toEvent().apply {
            if (selfDescribingSources != null) {
                a.addAll(selfDescribingSources.map { source ->
                    source.toSelfDescribing()
                })
            }
        }

        ja.a_2.a.a("Event ${event.b}")
        ja.a_2.a.a("Entities ${event.a}")

        session.tracker.e(event)
    }

    override fun setAppUser(userId: String?) {
        ja.a_2.a.a("setAppUser userId = $userId")
        val data = hashMapOf<String, Any?>()
        data["user_id"] = userId
        val userEntity = c5.b_2("iglu:no.tv2/tv2_user/jsonschema/1-0-2", data)

        val globalContexts = (session.tracker.a as T4.s_2).d()
        val globalContext = a5.b_2()
        globalContext.a = a5.a_2(listOf(userEntity))

        // Register the user entity as a global context unless one is already present.
        val serviceProvider = globalContexts.a as T4.s_2
        val configurations: Iterable<W4.m_2> = serviceProvider.b()
        val tags = configurations
            .filter { it is O4.b_2 }
            .map { it.a() }
            .toSet()
        // Registering only when the tag is absent keeps repeated calls from adding duplicate user
        // contexts.
        if (!tags.contains("tv2_user")) {
            (serviceProvider.f().a as T4.s_2).e(O4.b_2(globalContext))
        }

        // profileId is reset to null, so later user actions carry no profile_id.
        user = AppUser(userId, null)
    }

    override fun release() {
        // Nothing to release.
    }
}
