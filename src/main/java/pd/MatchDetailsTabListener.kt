package pd

import com.google.android.material.tabs.TabLayout
import com.pridato.tv2.analytics.AppAnalyticsScreen
import com.pridato.tv2.ui.live.matchdetails.MatchDetailsFragment
import qc.NavigationHelper

/**
 * Tracks a match page's Table tab when it is selected (the third tab, present only with a table);
 * the summary and line-up pages track themselves when they are shown.
 */
class MatchDetailsTabListener(private val fragment: MatchDetailsFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position == TABLE_TAB) {
            NavigationHelper.trackScreen(fragment, fragment.analytics(), fragment.screenTracker(), AppAnalyticsScreen.MATCH_TABLE)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    private companion object {
        const val TABLE_TAB = 2
    }
}
