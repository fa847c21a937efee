package utils

import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** Navigates by [actionId] only where the current destination has that action. */
fun NavController.navigateTo(actionId: Int, args: Bundle? = null) {
    if (currentDestination?.getAction(actionId) != null) navigate(actionId, args)
}

/** Logs that [fragment] shows [screen], while it is attached. */
fun trackScreen(fragment: Fragment, analytics: AnalyticsTracker, screenClass: String, screen: AnalyticsScreen) {
    if (fragment.isAdded) analytics.trackScreen(screen, screenClass)
}
