/*
 * Sealed sport events decoded from page messages: match details with a parsed start time, and team
 * details.
 */
package app.melmevo.bridge

import java.util.Date

sealed class SportEvent : JSEvent {

    data class OnMatchDetails(
        val eventId: String,
        val startTime: Date,
        val homeTeamName: String,
        val awayTeamName: String
    ) : SportEvent()

    data class OnTeamDetails(
        val teamId: String,
        val name: String
    ) : SportEvent()
}
