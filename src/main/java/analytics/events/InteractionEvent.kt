/*
 * Enumerates user interactions as a closed set of analytics events, each fixing its description
 * text and source value when constructed. Cases without data are data objects, so each has a
 * single instance and a readable toString. Cases that carry a user-facing value are data classes
 * whose property feeds the source, so two instances are equal when that value matches. Because the
 * hierarchy is sealed, a when over InteractionEvent can be exhaustive, and adding a case forces
 * such branches to be updated.
 */
package analytics.events

import app.analytics.ActionType

/**
 * Every subclass inherits ActionType.Interaction here, so callers never pass an action type; only
 * the description and source vary.
 */
sealed class InteractionEvent(
    description: String,
    source: String?,
) : AnalyticsEvent(description, source, ActionType.Interaction) {
    data object OnboardingSkipClicked : InteractionEvent(
        description = "Skip button clicked in Onboarding flow",
        source = "Skip",
    )
    data class SettingsButtonClicked(
        val buttonLabel: String,
    ) : InteractionEvent(
        description = "Button clicked in Settings",
        source = buttonLabel,
    )
    data object QuizJoinClicked : InteractionEvent(
        description = "Join quiz button clicked",
        source = null,
    )
    data object QuizEndClicked : InteractionEvent(
        description = "End quiz button clicked",
        source = null,
    )
    /**
     * Shares its description with MatchOpened and ChatOpened; only the source string tells the
     * three push-open events apart.
     */
    data object NewsOpened : InteractionEvent(
        description = "Push notification opened",
        source = "News",
    )

    data object NewsLoginClicked : InteractionEvent(
        description = "Login clicked on News tab",
        source = null,
    )

    /**
     * The source is the flag rendered as text, so turning the tab on reports "true" and turning it
     * off reports "false", while the description stays the same either way.
     */
    data class SettingsVelveliaDefaultTab(
        val turnOn: Boolean,
    ) : InteractionEvent(
        description = "Switched default tab to velvelia",
        source = turnOn.toString(),
    )
    data object MatchOpened : InteractionEvent(
        description = "Push notification opened",
        source = "Match",
    )
    data object ChatOpened : InteractionEvent(
        description = "Push notification opened",
        source = "Chat",
    )
    data class MoreMenuItemClicked(
        val itemTitle: String,
    ) : InteractionEvent(
        description = "More menu item clicked",
        source = itemTitle,
    )
    data class MoreMenuAppLinkClicked(
        val appTitle: String
    ) : InteractionEvent(
        description = "More menu app link clicked",
        source = appTitle
    )
    data object LivescoreFloatingBubbleOpenPermissionClicked : InteractionEvent(
        description = "Livescore floating bubble open permission settings",
        source = null
    )
    data object LivescoreFloatingBubbleDismissPermissionClicked : InteractionEvent(
        description = "Livescore floating bubble dismissed permission popup",
        source = null
    )
    data object LivescoreFloatingBubbleClicked : InteractionEvent(
        description = "Livescore floating bubble triggered",
        source = null
    )

    data class ReelsCategoryClicked(
        val categoryName: String,
    ) : InteractionEvent(
        description = "category in reels tab clicked",
        source = categoryName,
    )
    data class NewsBannerClicked(
        val bannerName: String
    ) : InteractionEvent(
        description = "News banner clicked",
        source = bannerName,
    )
    data object TabCLBettingSelected : InteractionEvent(
        description = "Champions League betting tab selected",
        source = null,
    )
    data object TabBallonDorSelected : InteractionEvent(
        description = "Ballon D'Or tab selected",
        source = null,
    )
    data object ReelsVideoShareClicked : InteractionEvent(
        description = "Share video on Reels was clicked",
        source = null,
    )
    data object ReelsSaveVideoClicked : InteractionEvent(
        description = "Reels save video button was clicked",
        source = null,
    )
    /**
     * The flag maps to lowercase "positive" or "negative" here, whereas ReelsFeedbackBanner emits
     * capitalised "Positive" or "Negative", so string matching on source must account for both
     * spellings.
     */
    data class ReelsFeedbackActionClicked(
        val isPositive: Boolean
    ) : InteractionEvent(
        description = "Reels feedback button clicked on dialog",
        source = if (isPositive) "positive" else "negative",
    )
    data class ReelsFeedbackBanner(
        val isPositive: Boolean
    ) : InteractionEvent(
        description = "Reels feedback action button clicked",
        source = if (isPositive) "Positive" else "Negative"
    )
    /**
     * Vote and vote-change events both report the poll type name as their source and differ only
     * in description.
     */
    data class PollVoted(
        val pollTypeName: String
    ): InteractionEvent(
        description = "Vote registered",
        source = pollTypeName
    )
    data class PollVoteChanged(
        val pollTypeName: String
    ): InteractionEvent(
        description = "Vote changed",
        source = pollTypeName
    )
    /** A quiz was opened from the polls list. */
    data object PollOpened : InteractionEvent(
        description = "Poll opened",
        source = null,
    )
}
