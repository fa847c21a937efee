/*
 * Tracking operations the app calls: screen views, user actions, prebuilt events, WebView bridging
 * and user identity. SnowplowTrackingController implements them over one SnowplowTracker.
 */
package app.tracking

import com.snowplowanalytics.snowplow.event.AbstractEvent
import analytics.events.AnalyticsEvent
import android.webkit.WebView

interface TrackingController {
    val sessionId: String?
    fun trackScreen(name: String)

    fun trackUserAction(event: AnalyticsEvent)

    fun trackSelfDescribing(event: AbstractEvent)

    fun attachWebView(webView: WebView)

    /**
     * A null list of selfDescribingSources means the event is tracked without extra entities.
     */
    fun trackEvent(
        event: EventSource,
        selfDescribingSources: List<SelfDescribingSource>?,
    )

    fun setAppUser(userId: String?)

    fun release()
}
