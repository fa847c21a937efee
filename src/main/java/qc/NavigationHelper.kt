package qc

import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import androidx.fragment.app.Fragment

/**
 * Screen tracking of the native live and statistics screens.
 */
object NavigationHelper {

    /** Logs that a player profile is shown, while [fragment] is attached. */
    fun openPlayerProfile(fragment: Fragment, analytics: AnalyticsTracker, screenClass: String, screen: AnalyticsScreen) {
        if (fragment.isAdded) analytics.trackScreen(screen, screenClass)
    }
}
