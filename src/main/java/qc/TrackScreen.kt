package qc

import analytics.AnalyticsScreen
import analytics.AnalyticsTracker

/** Logs that a screen shows [appAnalyticsScreen]; [trackingContext] names the screen's class. */
fun trackScreen(analytics: AnalyticsTracker, appAnalyticsScreen: AnalyticsScreen, trackingContext: String) {
    analytics.trackScreen(appAnalyticsScreen, trackingContext)
}
