/*
 * Logs one analytics event per tab selection and tells the tab apart by its visible text, not by
 * its position.
 */
package md

import com.google.android.material.tabs.TabLayout
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.ui.live.league.LeagueFragment

/** Reports which of a league's tabs the user opens: the table or the matches. */
internal class LeagueTabSelectedListener(private val fragment: LeagueFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // A detached fragment can't resolve strings, so nothing is logged.
        if (!fragment.isAdded) return
        // Any tab whose text isn't the table title is logged as matches.
        val event = if (tab.text == fragment.getString(R.string.match_details_tab_table)) {
            AppAnalyticsEvent.LIVE_TABLE_CLICKED
        } else {
            AppAnalyticsEvent.LIVE_MATCHES_CLICKED
        }
        fragment.analyticsTracker().trackEvent(event)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
