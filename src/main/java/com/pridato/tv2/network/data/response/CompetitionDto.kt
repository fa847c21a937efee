/*
 * Competition record decoded with kotlinx.serialization, in which every field accepts a JSON null.
 */
package com.pridato.tv2.network.data.response

import kotlinx.serialization.Serializable

@Serializable
data class CompetitionDto(
    val id: String?,
    val seasonId: String?,
    val name: String?,
    val season: String?,
    val group: String?,
    val round: String?
)
