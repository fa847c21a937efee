package navigation

import analytics.AnalyticsScreen
import androidx.navigation.NavController
import bindingfragment.BaseBindingFragment

/**
 * Screen tracking of the native statistics screens that know their navigation host.
 */
object NavigationHelper {

    /**
     * Logs that [fragment] shows [screen], while it is attached. The navigation host is where the
     * screen is shown; the screen view carries the screen and its class alone.
     */
    fun trackScreen(
        fragment: BaseBindingFragment,
        @Suppress("UNUSED_PARAMETER") navController: NavController?,
        @Suppress("UNUSED_PARAMETER") navHostId: Int,
        screen: AnalyticsScreen,
    ) {
        if (fragment.isAdded) fragment.analytics.trackScreen(screen, fragment.screenTracker)
    }
}
