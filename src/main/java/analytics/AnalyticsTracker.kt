package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs an [AnalyticsEvent] with its parameters to analytics: the event's name is the logged name,
 * each parameter's key its bundle key. Parameters without a value are left out.
 */
class AnalyticsTracker(private val analytics: FirebaseAnalytics) {

    fun trackEvent(event: AnalyticsEvent, vararg params: Pair<AnalyticsParam, Any?>) {
        val bundle = Bundle()
        params.forEach { (param, value) ->
            when (value) {
                null -> Unit
                is Int -> bundle.putInt(param.param, value)
                is Long -> bundle.putLong(param.param, value)
                is Double -> bundle.putDouble(param.param, value)
                is Boolean -> bundle.putBoolean(param.param, value)
                else -> bundle.putString(param.param, value.toString())
            }
        }
        analytics.logEvent(event.event, bundle)
    }

    /** The same as trackEvent. */
    fun logEvent(event: AnalyticsEvent, vararg params: Pair<AnalyticsParam, Any?>) = trackEvent(event, *params)

    /** Logs that [screen] is shown, with the class of the screen that shows it. */
    fun trackScreen(screen: AnalyticsScreen, screenClass: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.screen)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
