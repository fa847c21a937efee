/*
 * Describes one match as a serializable data class, nesting team and competition objects next to
 * plain nullable string fields.
 */
package com.pridato.tv2.network.data.response

import kotlinx.serialization.Serializable

@Serializable
data class MatchResponseDto(
    val id: String?,
    val name: String?,
    val startTime: String?,
    val statusType: String?,
    val status: String?,
    val round: String?,
    val teams: List<TeamDto>?,
    val competition: CompetitionDto?,
    val penaltyShootout: List<String>?,
)
