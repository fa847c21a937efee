package qc

import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import utils.navigateTo

/**
 * Screen tracking and navigation of the native live and statistics screens.
 */
object NavigationHelper {

    /** Logs that a player profile is shown, while [fragment] is attached. */
    fun openPlayerProfile(fragment: Fragment, analytics: AnalyticsTracker, screenClass: String, screen: AnalyticsScreen) {
        if (fragment.isAdded) analytics.trackScreen(screen, screenClass)
    }

    /** Logs that [fragment] shows [screen], while it is attached. */
    fun trackScreen(fragment: Fragment, analytics: AnalyticsTracker, screenClass: String, screen: AnalyticsScreen) =
        utils.trackScreen(fragment, analytics, screenClass, screen)

    /** Navigates by [actionId] only where the current destination has that action. */
    fun navigate(navController: NavController, actionId: Int, args: Bundle?) = navController.navigateTo(actionId, args)
}
