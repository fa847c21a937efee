/*
 * Holds one team as decoded by kotlinx.serialization; every field is nullable and none has a
 * default value.
 */
package com.pridato.tv2.network.data.response

import kotlinx.serialization.Serializable

@Serializable
data class TeamDto(
    val id: String?,
    val name: String?,
    val shortName: String?,
    val tla: String?,
    val gender: String?,
    val isNationalTeam: Boolean?,
    val logos: List<LogoDto>?,
    val score: ScoreDto?,
)
