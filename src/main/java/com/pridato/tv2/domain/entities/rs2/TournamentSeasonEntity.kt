/*
 * Groups a named season of a tournament template with its stages, images and a priority; every
 * field is optional.
 */
package com.pridato.tv2.domain.entities.rs2

data class TournamentSeasonEntity(
    val id: String? = null,
    val name: String? = null,
    val season: String? = null,
    val priority: Int? = null,
    val tournamentTemplate: TournamentTemplateEntity? = null,
    val tournamentStages: List<TournamentStageEntity>? = null,
    val images: List<ImageEntity>? = null
)
