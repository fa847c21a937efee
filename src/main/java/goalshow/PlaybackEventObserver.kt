package goalshow

import androidx.lifecycle.Observer
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.ui.live.goalshow.GoalShowFragment

/**
 * Shows what a goal-show page's player reports: a goal that starts becomes the current one (in
 * the strip, for the pager and for analytics); when the last goal has ended the pager moves on to
 * the next match, unreported as a skip; a playback failure shows the error dialog. Observers of
 * one page are equal, so a page observes its player once.
 */
data class PlaybackEventObserver(private val fragment: GoalShowFragment) : Observer<GoalShowEvent?> {

    override fun onChanged(value: GoalShowEvent?) {
        when (value) {
            null -> Unit
            is GoalShowEvent.GoalStarted -> {
                val goals = fragment.incidents ?: return
                val goal = goals.getOrNull(value.index) ?: return
                fragment.currentIndex = value.index
                fragment.viewModel.currentGoalId = goal.id
                fragment.adapter.setItems(goals.mapIndexed { index, it -> GoalItem(it, index, index == value.index) })
                if (fragment.hasBinding()) fragment.binding.recyclerviewGoalshowMatchGoals.scrollToPosition(value.index)
                fragment.goalShowPagerViewModel.selectedGoalEvent.value = goal
                fragment.analyticsListener(AppAnalyticsEvent.GOALSHOW_PLAY_GOAL, null)
            }
            GoalShowEvent.GoalsEnded -> {
                fragment.analyticsListener = fragment.defaultAnalyticsListener
                GoalShowFragment.showNextGoal(fragment)
            }
            is GoalShowEvent.PlaybackError -> GoalShowFragment.showErrorResource(fragment, R.string.goalshow_error_playback)
        }
    }
}
