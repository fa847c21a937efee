package app.analytics

import app.sumo.api.AnalyticsEvent

/**
 * The auth library's analytics hook. It is optional: the auth screens and view models take it as
 * null when the app registers none. Members are added as their callers come into the build.
 */
interface Analytics {
    fun trackEvent(event: AnalyticsEvent)

    /** The shown auth screen (the terms screen tracks itself when resumed). */
    fun trackScreenView()
}
