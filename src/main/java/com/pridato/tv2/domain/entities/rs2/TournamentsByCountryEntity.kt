/*
 * Pairs one country with its tournament templates, defaulting to a no-argument CountryEntity and
 * an empty list.
 */
package com.pridato.tv2.domain.entities.rs2

data class TournamentsByCountryEntity(
    val country: CountryEntity = CountryEntity(),
    val tournamentTemplates: List<TournamentTemplateEntity> = emptyList()
)
