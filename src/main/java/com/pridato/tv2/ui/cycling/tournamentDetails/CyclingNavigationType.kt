/*
 * Jersey standings, stages or UNKNOWN, passed to the overall screen as its navigationBy argument.
 */
package com.pridato.tv2.ui.cycling.tournamentDetails

enum class CyclingNavigationType {
    YELLOW_JERSEY,
    SPRINT_JERSEY,
    MOUNTAIN_JERSEY,
    YOUTH_JERSEY,
    STAGES,
    UNKNOWN
}
