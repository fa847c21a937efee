/*
 * Lists passive view analytics events, each a data object that inherits ActionType.View from the
 * sealed base and has a fixed description and source.
 */
package analytics.events

import app.analytics.ActionType

sealed class ViewEvent(
    description: String,
    source: String?,
): AnalyticsEvent(description, source, ActionType.View) {
    /**
     * The three push-received events share one description; the source alone, Match, News or Chat,
     * distinguishes them.
     */
    data object MatchReceived : ViewEvent(
        description = "Push Notification Received",
        source = "Match",
    )
    data object NewsReceived : ViewEvent(
        description = "Push Notification Received",
        source = "News",
    )
    data object ChatReceived : ViewEvent(
        description = "Push Notification Received",
        source = "Chat",
    )
    data object OnboardingCompleted : ViewEvent(
        description = "Onboarding has been completed",
        source = null,
    )
    data object SettingsAppUpdateAvailable : ViewEvent(
        description = "App Update Available in Settings",
        source = null,
    )
}
