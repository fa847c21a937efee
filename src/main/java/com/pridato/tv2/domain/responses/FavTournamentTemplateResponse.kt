/*
 * Serializable record of one favourite tournament template, with the same fields as the team
 * response.
 */
package com.pridato.tv2.domain.responses

import com.pridato.tv2.domain.entities.favourite.GenderType
import kotlinx.serialization.Serializable

/**
 * Unlike the team response, sport is required here; only imageUrl may be null.
 */
@Serializable
data class FavTournamentTemplateResponse(
    val id: String,
    val name: String,
    val gender: GenderType,
    val sport: FavSportResponse,
    val country: FavCountryResponse,
    val imageUrl: String?
)
