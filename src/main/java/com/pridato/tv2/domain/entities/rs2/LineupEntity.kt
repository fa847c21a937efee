/*
 * One lineup slot; every field is nullable and defaults to null, so an empty instance is valid.
 */
package com.pridato.tv2.domain.entities.rs2

data class LineupEntity(
    val player: ParticipantEntity? = null,
    val shirtNumber: Int? = null,
    val position: LineupPositionType? = null,
    val lineupType: ParticipantPositionLineupType? = null,
)
