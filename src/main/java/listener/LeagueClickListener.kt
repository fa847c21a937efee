package listener

import adapters.LeagueItem
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.analytics.AppAnalyticsEventValues
import com.pridato.tv2.ui.live.goalshow.GoalShowFragment
import goalshow.GoalItem

/** A tap on a goal in a goal-show page's strip plays that goal. */
class LeagueClickListener(private val fragment: GoalShowFragment) : adapters.LeagueClickListener {

    override fun onItemClicked(item: LeagueItem) {
        if (item !is GoalItem) return
        fragment.analyticsListener(AppAnalyticsEvent.GOALSHOW_GOAL_SKIPPED, AppAnalyticsEventValues.GOAL_BUTTON)
        fragment.videoPlayer?.playItem(GoalShowFragment.defaultIndex, item.index)
    }
}
