/*
 * Holds the settings screen's displayed values as one immutable value; the handlers replace it
 * with copy and change only their own field, so every other field keeps its current value.
 */
package app.settings.actions

import app.feedback.FeedbackItem

data class SettingsViewState(
    val versionCode: String = "",
    val versionName: String = "",
    val loggedInUsername: String? = null,
    val isSubscribedForPushNews: Boolean = false,
    val isSubscribedForPushGoals: Boolean = false,
    val isSubscribedForPushChat: Boolean = false,
    val isNewVersionAvailable: Boolean = false,
    val isLiveDefaultTab: Boolean = false,
    val comingSoonTitle: String = "",
    val comingSoonMessage: String = "",
    val emailSubject: String = "",
    val emailTitle: String = "",
    val emailFeedbackMessage: String = "",
    val feedbackItems: List<FeedbackItem> = emptyList()
)
