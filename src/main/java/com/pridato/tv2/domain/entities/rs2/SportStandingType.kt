/*
 * Enumerates standing kinds, several of which come as a plain and a live pair, such as
 * LEAGUE_TABLE and LIVE_LEAGUE_TABLE.
 */
package com.pridato.tv2.domain.entities.rs2

/**
 * Declaration order sets each ordinal, so inserting an entry shifts the ordinals after it.
 */
enum class SportStandingType {
    GAPS_LIVE,
    YELLOW_JERSEY,
    SPRINT_JERSEY,
    MOUNTAIN_JERSEY,
    YOUTH_JERSEY,
    YELLOW_JERSEY_LIVE,
    MOUNTAIN_JERSEY_LIVE,
    SPRINT_JERSEY_LIVE,
    YOUTH_JERSEY_LIVE,
    TEAM_STANDING,
    TEAM_STANDING_LIVE,
    UNKNOWN,
    LIVE_LEAGUE_TABLE,
    LEAGUE_TABLE,
    PLAYER_BOOKINGS,
    PLAYER_ASSISTS,
    PLAYER_GOALS
}
