/*
 * Highlight kinds a table config can assign to ranks in a standings table.
 */
package com.pridato.tv2.domain.entities.rs2

enum class StandingTableConfigTypeEntity {
    PROMOTION,
    PROMOTION_PLAYOFF,
    RELEGATION,
    CHAMPIONS_LEAGUE,
    UEFA_CUP,
    RELEGATION_PLAYOFF,
    CHAMPIONS_LEAGUE_QUALIFICATION,
    EUROPA_CONFERENCE_LEAGUE_QUALIFICATION,
    CHAMPIONSHIP_PLAYOFF
}
