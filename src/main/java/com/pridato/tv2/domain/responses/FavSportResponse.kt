/*
 * Serializable record of a sport's id, name and type, where the type field is read and written
 * through SportTypeSerializer instead of the default serializer.
 */
package com.pridato.tv2.domain.responses

import com.pridato.tv2.domain.entities.favourite.SportType
import com.pridato.tv2.domain.entities.favourite.SportTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavSportResponse(
    @SerialName("id") val id: String,
    @SerialName("name") val name: String,
    @SerialName("type") @Serializable(with = SportTypeSerializer::class) val type: SportType
)
