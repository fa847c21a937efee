/*
 * Picks which tabs LeagueFragment builds for a stage: matches only, or table plus matches.
 */
package com.pridato.tv2.ui.live.league

enum class LeagueViewType {
    MATCHES,
    MATCHES_AND_TABLE
}
