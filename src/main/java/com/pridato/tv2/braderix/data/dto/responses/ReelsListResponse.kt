/*
 * Serializable reels list that converts into ReelsListEntity for the domain layer.
 */
package com.pridato.tv2.braderix.data.dto.responses

import com.pridato.tv2.braderix.domain.models.ReelsListEntity
import kotlinx.serialization.Serializable

@Serializable
data class ReelsListResponse(
    val id: String,
    val elements: List<ReelsListElement>,
    val smartList: SmartListResponse?
) {
    /**
     * Drops elements with null content; the query is null if smartList or its values is absent.
     */
    fun toEntity(): ReelsListEntity = ReelsListEntity(
        id,
        elements.mapNotNull { it.content?.toEntity() },
        smartList?.values?.query
    )
}
