package helpers

import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import androidx.fragment.app.Fragment

/**
 * Screen tracking of the followed-leagues editor.
 */
object NavigationHelper {

    /** Logs that [fragment] shows [screen] (with [screenClass]), while it is attached. */
    fun logScreenView(fragment: Fragment, analytics: AnalyticsTracker, screenClass: String, screen: AnalyticsScreen) =
        utils.trackScreen(fragment, analytics, screenClass, screen)
}
