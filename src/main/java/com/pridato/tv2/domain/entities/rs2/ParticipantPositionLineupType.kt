/*
 * Role values for ParticipantEntity.lineup, covering positions, coach, substitute and unknown.
 */
package com.pridato.tv2.domain.entities.rs2

enum class ParticipantPositionLineupType {

    DEFENCE,
    FORWARD,
    GOALKEEPER,
    MIDFIELD,
    COACH,
    SUBSTITUTE_PLAYER,
    UNKNOWN
}
