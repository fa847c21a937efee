/*
 * Pairs each statistic kind with the data code its value is read from and the standing type it
 * belongs to.
 */
package com.pridato.tv2.domain.entities.rs2

enum class StatsType(val dataField: String, val standingType: SportStandingType) {
    /**
     * The "points" code here is the same code as StandingDataType.POINTS.
     */
    TABLE(
        dataField = "points",
        standingType = SportStandingType.LIVE_LEAGUE_TABLE,
    ),
    TOP_SCORER(
        dataField = "goals",
        standingType = SportStandingType.PLAYER_GOALS,
    ),
    ASSISTS(
        dataField = "assists",
        standingType = SportStandingType.PLAYER_ASSISTS,
    ),
    RED_CARDS(
        dataField = "redcards",
        standingType = SportStandingType.PLAYER_BOOKINGS,
    ),
    YELLOW_CARDS(
        dataField = "",
        standingType = SportStandingType.UNKNOWN,
    ),
}
