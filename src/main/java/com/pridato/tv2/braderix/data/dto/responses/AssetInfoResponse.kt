/*
 * Holds one asset record decoded by kotlinx.serialization, maps its hyphenated JSON keys onto
 * properties, and turns it into the domain AssetInfoEntity.
 */
package com.pridato.tv2.braderix.data.dto.responses

import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import dates.DateConverter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetInfoResponse(
    val id: String,
    val title: String?,
    val description: String?,
    val images: ImagesResponse?,

    @SerialName("match-name")
    val matchName: String?,

    @SerialName("description-short")
    val descriptionShort: String?,

    @SerialName("type-of-action")
    val typeOfActionId: String?,

    @SerialName("event-occurrence-time")
    val occurrenceTime: String?,

    val category: AssetCategoryResponse?
) {
    /**
     * Uses matchName ahead of title and descriptionShort ahead of description. The category id,
     * image URL and occurrence time stay null when absent, and only a present time string is
     * passed to DateConverter.
     */
    fun toEntity(): AssetInfoEntity = AssetInfoEntity(
        id,
        matchName ?: title,
        descriptionShort ?: description,
        typeOfActionId,
        category?.id,
        images?.defaultUrl,
        occurrenceTime?.let { DateConverter.convert(it) }
    )
}
