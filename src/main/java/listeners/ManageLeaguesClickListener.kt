package listeners

import android.view.View
import androidx.navigation.fragment.findNavController
import com.pridato.tv2.R
import com.pridato.tv2.ui.statistics.overview.StatsOverviewFragment
import utils.navigateTo

/**
 * The statistics overview's button that opens the followed-leagues editor; the screen navigates
 * only where its navigation graph has that route.
 */
class ManageLeaguesClickListener(private val fragment: StatsOverviewFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val navController = runCatching { fragment.findNavController() }.getOrNull() ?: return
        navController.navigateTo(R.id.action_navigation_statsOverview_to_manageFavouriteLeaguesFragment)
    }
}
