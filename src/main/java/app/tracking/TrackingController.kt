package app.tracking

import Z4.m_2
import analytics.events.AnalyticsEvent
import android.webkit.WebView

interface TrackingController {
    /**
     * Null until a session has been reported.
     */
    val sessionId: String?
    fun trackScreen(name: String)

    fun trackUserAction(event: AnalyticsEvent)

    fun trackSelfDescribing(event: m_2)

    fun attachWebView(webView: WebView)

    fun trackEvent(
        event: EventSource,
        selfDescribingSources: List<SelfDescribingSource>?,
    )

    /**
     * Accepts null so a signed-out state can be set.
     */
    fun setAppUser(userId: String?)

    fun release()
}
