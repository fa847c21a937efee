package tracker

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import analytics.AnalyticsScreen
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Screen views for Firebase Analytics.
 */
object TrackingManager {

    /** Logs a screen view of [screen], shown by [fragment]; called each time the screen resumes. */
    @JvmStatic
    fun onScreenResumeTracking(fragment: Fragment, analytics: FirebaseAnalytics, screen: AnalyticsScreen) {
        analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to screen.screen,
                FirebaseAnalytics.Param.SCREEN_CLASS to fragment.javaClass.simpleName,
            ),
        )
    }
}
