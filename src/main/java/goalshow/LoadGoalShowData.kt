package goalshow

import app.logging.Timber
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEventParam
import com.pridato.tv2.ui.live.goalshow.GoalShowFragment
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import player.GoalShowPlayer

/**
 * Loads a goal-show page: the clips of its match's goals (those with a video, in the order they
 * were scored) from the results service, then fills the goal strip, reports the page's analytics
 * with its match and the goal playing, and puts the goals' player into the video container,
 * starting at the goal last started here, else the goal the user picked, else the first. Playing
 * starts at once if the page is on screen (else when it resumes). A failed load shows the error
 * dialog.
 */
suspend fun GoalShowFragment.loadGoalShowData() {
    viewModel.loadJob = currentCoroutineContext()[Job]
    viewModel.onPlayerEvent(null)
    viewModel.state.value = GoalShowState.Loading
    val goals = navArgs.goals()
        .filter { it.videoAsset?.id != null }
        .sortedWith(compareBy({ it.elapsedTime ?: 0 }, { it.sortOrder ?: 0 }))
    val clips = try {
        viewModel.loadClips(goals)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e, "Goal clips of event %s failed to load", navArgs.eventId)
        viewModel.state.value = GoalShowState.Failed(e)
        GoalShowFragment.showErrorResource(this, R.string.goalshow_error_load)
        return
    }
    if (!hasBinding()) return

    incidents = goals
    adapter.setItems(goals.mapIndexed { index, goal -> GoalItem(goal, index, false) })
    val event = goals.firstOrNull()?.event
    val tracker = analyticsTracker()
    analyticsListener = { analyticsEvent, value ->
        tracker.trackEvent(
            analyticsEvent,
            AppAnalyticsEventParam.ACTION_TYPE to value?.value,
            AppAnalyticsEventParam.MATCH_ID to navArgs.eventId,
            AppAnalyticsEventParam.MATCH_NAME to event?.analyticsMatchName,
            AppAnalyticsEventParam.ASSET_ID to goals.getOrNull(currentIndex)?.videoAsset?.id,
        )
    }
    val startId = viewModel.currentGoalId ?: navArgs.selectedIncidentId
    val start = goals.indexOfFirst { it.id == startId }.coerceAtLeast(0)
    videoPlayer = GoalShowPlayer(requireContext(), binding.videoPlayerContainer, clips.map { it.url }, start, viewModel::onPlayerEvent)
    viewModel.state.value = GoalShowState.Ready
    if (isResumed) videoPlayer?.play()
}
