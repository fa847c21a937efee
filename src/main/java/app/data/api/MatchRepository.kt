/*
 * Sports data accessors that return handles of four kinds: a DataStream for live scores,
 * standings, dated matches and teams; a DataTask for player stats and news; an ActionResult for
 * lineups, events and filtered matches; and a ValueSource for sport scores.
 */
package app.data.api

import app.action.ActionResult
import app.source.ValueSource
import app.stream.DataStream
import app.task.DataTask

interface MatchRepository {
    fun getLiveScores(): DataStream

    fun getStandings(): DataStream

    fun getMatchesByDate(
        dateStr: String,
        sportType: String,
        matchType: String,
    ): DataStream

    fun getTeam(teamName: String): DataStream

    fun getPlayerStats(playerId: String): DataTask

    /**
     * Lineup and events take the same three keys: the match id, a provider id and that provider's
     * own match id.
     */
    fun getLineup(
        matchId: String,
        providerId: String,
        providerMatchId: String,
    ): ActionResult

    fun getEvents(
        matchId: String,
        providerId: String,
        providerMatchId: String,
    ): ActionResult

    fun getNewsFeed(
        providerId: String,
        providerMatchId: String,
        language: String,
    ): DataTask

    fun getFilteredMatches(
        leagueId: String,
        status: String,
        sortBy: List<*>,
    ): ActionResult

    fun getSportScores(
        sportExtensionId: String,
        sportExtensionKey: String,
        config: List<*>,
    ): ValueSource
}
