package app.data.api

import app.action.ActionResult
import app.stream.DataStream
import app.task.DataTask
import java.util.Date

/**
 * Most queries return an ActionResult, while team info and fixtures by date return a DataStream.
 */
interface ScheduleRepository {

    fun getFixtures(
        status: String,
        sportType: String,
        regionId: String,
    ): ActionResult

    fun getResults(
        sportType: String,
        leagueId: String,
        competitionId: String,
        fromDate: String,
        toDate: String,
    ): ActionResult

    fun getTeamSchedule(
        teamId: String,
        sportType: String,
    ): ActionResult

    fun getTeamInfo(teamId: String): DataStream

    fun getFixtureList(
        sportType: String,
        country: String,
        year: String,
    ): ActionResult

    fun getFixturesByDate(dateStr: String): DataStream

    fun getLeagueStandings(): DataTask

    /**
     * fromDate is a Date here, unlike the string dates taken by getResults.
     */
    fun getLeagueTable(
        sportKey: String,
        leagueKey: String,
        teamId: String,
        season: String,
        fromDate: Date,
    ): ActionResult
}
