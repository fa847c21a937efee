package polls

import analytics.events.AnalyticsEvent
import app.analytics.ActionType
import app.tracking.TrackingController

/** Reports what the user does with a poll card to the tracking controller. */
class PollEventTracker(private val controller: TrackingController) {

    /** A vote or vote change (InteractionEvent.PollVoted/PollVoteChanged). */
    fun track(event: AnalyticsEvent) = controller.trackUserAction(event)

    /** A poll card was shown in [section] to [userId] (null when logged out) in [language]. */
    fun trackPoll(pollId: String, section: String?, userId: String?, language: String?) {
        controller.trackUserAction(
            AnalyticsEvent(
                description = "Poll shown: $pollId (${section.orEmpty()}, ${language.orEmpty()}, ${if (userId.isNullOrEmpty()) "logged out" else "logged in"})",
                source = section,
                actionType = ActionType.View,
            )
        )
    }
}
