/*
 * Common shape of every analytics event: text, an optional source and an action type.
 */
package analytics.events

import app.analytics.ActionType

open class AnalyticsEvent(
    val description: String,
    val source: String?,
    val actionType: ActionType,
)
