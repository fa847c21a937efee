// Stand-in for the Snowplow Android tracker 6.x API: the registry of trackers by namespace, and
// the web-view bridge that lets pages in a WebView track through the app's tracker.
package com.snowplowanalytics.snowplow

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing
import org.json.JSONObject

object Snowplow {
    private val trackers = LinkedHashMap<String, TrackerController>()

    /** The first tracker created, unless removed. */
    @JvmStatic
    var defaultTracker: TrackerController? = null
        private set

    /**
     * A tracker already registered under the namespace is kept (its events too) and takes the new
     * configuration; otherwise a new one is registered, and the first becomes the default.
     */
    @JvmStatic
    @Synchronized
    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        vararg configurations: Configuration,
    ): TrackerController {
        val tracker = configurations.filterIsInstance<TrackerConfiguration>().lastOrNull()
        val session = configurations.filterIsInstance<SessionConfiguration>().lastOrNull()
        val existing = trackers[namespace]
        if (existing != null) {
            existing.reconfigure(network, tracker, session)
            return existing
        }
        val created = TrackerController(namespace, network, tracker, session)
        trackers[namespace] = created
        if (defaultTracker == null) defaultTracker = created
        return created
    }

    @JvmStatic
    @Synchronized
    fun getTracker(namespace: String): TrackerController? = trackers[namespace]

    @JvmStatic
    @Synchronized
    fun removeAllTrackers() {
        trackers.clear()
        defaultTracker = null
    }

    /**
     * Adds the "SnowplowWebInterface" and "SnowplowWebInterfaceV2" JavaScript interfaces, whose
     * calls are tracked by the default tracker.
     */
    @JvmStatic
    fun subscribeToWebViewEvents(webView: WebView) {
        webView.addJavascriptInterface(WebInterface(), "SnowplowWebInterface")
        webView.addJavascriptInterface(WebInterfaceV2(), "SnowplowWebInterfaceV2")
    }

    private class WebInterface {
        @JavascriptInterface
        fun trackScreenView(name: String, id: String?, type: String?, previousName: String?,
                            previousId: String?, previousType: String?, transitionType: String?,
                            trackers: Array<String>?) {
            defaultTracker?.track(ScreenView(name))
        }

        @JavascriptInterface
        fun trackSelfDescribingEvent(schema: String, data: String, context: String?, trackers: Array<String>?) {
            defaultTracker?.track(SelfDescribing(schema, JSONObject(data).toMap()))
        }
    }

    private class WebInterfaceV2 {
        /** [event] is `{"schema":…, "data":{…}}`. */
        @JavascriptInterface
        fun trackWebViewEvent(atomicProperties: String?, selfDescribingEventData: String?,
                              entities: String?, trackers: Array<String>?) {
            val event = selfDescribingEventData?.let { JSONObject(it) } ?: return
            val data = event.optJSONObject("data") ?: JSONObject()
            defaultTracker?.track(SelfDescribing(event.optString("schema"), data.toMap()))
        }
    }

    private fun JSONObject.toMap(): Map<String, Any?> =
        keys().asSequence().associateWith { key -> opt(key).takeUnless { it == JSONObject.NULL } }
}
