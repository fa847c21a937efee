/*
 * Serializable tournament stage nesting a program, status and rounds; every property has a
 * default, so omitted JSON keys still decode, and only id is non-nullable.
 */
package com.pridato.tv2.network.data.response.rest

import kotlinx.serialization.Serializable

@Serializable
data class TournamentStageResponse(
    val id: String = "",
    val name: String? = "",
    val image: String? = "",
    val startDate: String? = "",
    val subtitle: String? = "",
    val program: ProgramResponse? = null,
    val rounds: List<RoundResponse>? = null,
    val status: EventStatusTypeResponse? = null
)
