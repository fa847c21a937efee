/*
 * Serializable record of one favourite team, with nested sport and country data.
 */
package com.pridato.tv2.domain.responses

import com.pridato.tv2.domain.entities.favourite.GenderType
import kotlinx.serialization.Serializable

/**
 * Sport and imageUrl may be null; country may not.
 */
@Serializable
data class FavTeamResponse(
    val id: String,
    val name: String,
    val gender: GenderType,
    val sport: FavSportResponse?,
    val country: FavCountryResponse,
    val imageUrl: String?
)
