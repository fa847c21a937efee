/*
 * Lists the codes used to look up a team's values in a standings row, matched exactly.
 */
package com.pridato.tv2.domain.entities.rs2

enum class StandingDataType(val code: String) {
    MATCHES_PLAYED("played"),
    WINS("wins"),
    DRAWS("draws"),
    LOSES("defeits"),
    GOALS_FOR("goalsfor"),
    GOALS_AGAINST("goalsagainst"),
    POINTS("points"),
    TREND("trend")
}
