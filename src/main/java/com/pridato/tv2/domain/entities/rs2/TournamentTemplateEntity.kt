/*
 * Names a tournament for a sport and lists its seasons, which may point back to it.
 */
package com.pridato.tv2.domain.entities.rs2

data class TournamentTemplateEntity(
    val id: String? = null,
    val name: String? = null,
    val sport: SportEntity? = null,
    val tournamentSeasons: List<TournamentSeasonEntity>? = null
)
