/*
 * Describes a team; every field is nullable and defaults to null.
 */
package com.pridato.tv2.domain.entities.rs2

data class TeamEntity(
    val id: String? = null,
    val name: String? = null,
    val shortName: String? = null,
    val tla: String? = null,
    val images: List<ImageEntity>? = null,
    val isNationalTeam: Boolean? = null
)
