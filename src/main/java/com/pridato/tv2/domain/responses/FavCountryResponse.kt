/*
 * Serializable record of a country's id, name and optional image URL, each stored under a key of
 * the same name.
 */
package com.pridato.tv2.domain.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavCountryResponse(
    @SerialName("id") val id: String,
    @SerialName("name") val name: String,
    @SerialName("imageUrl") val imageUrl: String?
)
