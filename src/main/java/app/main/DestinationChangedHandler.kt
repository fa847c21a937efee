/*
 * Keeps MainActivity's bottom bar in step with navigation: on each destination change it tracks a
 * user action when the my-teams destination opens, marks each special tab control selected only
 * while its own destination is shown, and hides the bottom navigation plus one extra control on
 * the home stats and settings destinations. Which extra control is touched depends on
 * bottomMenuRes() and, for one value, on bottomMainTab(). Both are read from the activity's view
 * model on each call. The listener keeps no state of its own, so the bar reflects only the latest
 * destination.
 */
package app.main

import android.os.Bundle
import android.view.View
import analytics.events.RedirectScreen
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.BottomMainTab
import com.pridato.tv2.ui.main.MainActivity

class DestinationChangedHandler(val activity: MainActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // A local extension that compares only the destination id with the my-teams fragment id.
        fun NavDestination.isMyTeamsFragment() =
            id == R.id.navigation_my_teams_fragment

        if (destination.isMyTeamsFragment()) {
            activity.snowplowTrackingController.trackUserAction(RedirectScreen.FantasyTabRedirect)
        }

        // Each isSelected gets a plain boolean, so leaving a destination clears it again; for
        // example, going from the handheld destination to settings sets fabBiathlonWc.isSelected
        // to false.
        activity.binding.fabBiathlonWc.isSelected =
            destination.id == R.id.navigation_handheld_fragment

        activity.binding.fabEuro2024.isSelected =
            destination.id == R.id.navigation_match_card_fragment

        activity.binding.clBettingContainer.isSelected =
            destination.id == R.id.navigation_news_teams

        // Both tab values key on the same tools destination, so bottomMainTab() decides which
        // container gets the flag; any other tab value leaves both containers untouched.
        when (activity.viewModel.bottomMainTab()) {
            BottomMainTab.HANDBALL_EURO2024 -> activity.binding.handball2024Container.isSelected =
                destination.id == R.id.navigation_tools_fragment
            BottomMainTab.BALLON_DOR -> activity.binding.ballonDorContainer.isSelected =
                destination.id == R.id.navigation_tools_fragment
            else -> { }
        }

        // viewType holds a resource id; each value brings its own extra control
        if (destination.id == R.id.navigation_home_stats_fragment ||
            destination.id == R.id.navigation_settings) {
            // The else branch mirrors this one step for step, so a control hidden here needs a
            // matching VISIBLE line below, or it stays hidden after leaving these destinations.
            activity.binding.navView.visibility = View.GONE
            // Each control is hidden only when bottomMenuRes() equals its own fixed value, so at
            // most one of these checks matches on a given call.
            if (activity.viewModel.bottomMenuRes() == 2131689473)
                activity.binding.fabBiathlonWc.visibility = View.GONE
            if (activity.viewModel.bottomMenuRes() == 2131689476)
                activity.binding.fabEuro2024.visibility = View.GONE
            if (activity.viewModel.bottomMenuRes() == 2131689474)
                activity.binding.clBettingContainer.visibility = View.GONE
            if (activity.viewModel.bottomMenuRes() == 2131689475) {
                when (activity.viewModel.bottomMainTab()) {
                    BottomMainTab.HANDBALL_EURO2024 -> activity.binding.handball2024Container.visibility =
                        View.GONE
                    BottomMainTab.BALLON_DOR -> activity.binding.ballonDorContainer.visibility =
                        View.GONE
                    else -> { }
                }
            }
        } else {
            activity.binding.navView.visibility = View.VISIBLE
            if (activity.viewModel.bottomMenuRes() == 2131689473)
                activity.binding.fabBiathlonWc.visibility = View.VISIBLE
            if (activity.viewModel.bottomMenuRes() == 2131689476)
                activity.binding.fabEuro2024.visibility = View.VISIBLE
            if (activity.viewModel.bottomMenuRes() == 2131689474)
                activity.binding.clBettingContainer.visibility = View.VISIBLE
            if (activity.viewModel.bottomMenuRes() == 2131689475) {
                when (activity.viewModel.bottomMainTab()) {
                    BottomMainTab.HANDBALL_EURO2024 -> activity.binding.handball2024Container.visibility =
                        View.VISIBLE
                    BottomMainTab.BALLON_DOR -> activity.binding.ballonDorContainer.visibility =
                        View.VISIBLE
                    else -> { }
                }
            }
        }
    }
}
