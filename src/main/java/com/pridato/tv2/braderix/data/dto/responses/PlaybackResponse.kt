/*
 * Serializable playback payload that converts into the domain PlaybackEntity.
 */
package com.pridato.tv2.braderix.data.dto.responses

import com.pridato.tv2.braderix.domain.models.PlaybackEntity
import kotlinx.serialization.Serializable

@Serializable
data class PlaybackResponse(
    val data: List<PlaybackDataResponse>
) {
    /**
     * Maps each item in order, so an empty list stays empty.
     */
    fun toEntity(): PlaybackEntity = PlaybackEntity(
        data.map { it.toEntity() }
    )
}
