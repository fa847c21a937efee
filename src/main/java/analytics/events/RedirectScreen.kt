/*
 * Defines analytics events for screen redirects; its one event records navigation to the fantasy
 * tab.
 */
package analytics.events

import app.analytics.ActionType

sealed class RedirectScreen(
    description: String,
    source: String,
    actionType: ActionType,
) : AnalyticsEvent(description, source, actionType) {

    data object FantasyTabRedirect : RedirectScreen(
        description = "Fantasy Tab Redirection",
        source = "Fantasy Eliteserien",
        actionType = ActionType.Navigation,
    )
}
