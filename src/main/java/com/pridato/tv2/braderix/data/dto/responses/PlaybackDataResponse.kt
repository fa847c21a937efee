/*
 * Serializable playback payload with nullable title, duration and recommended stream, which
 * toEntity maps to a PlaybackDataEntity.
 */
package com.pridato.tv2.braderix.data.dto.responses

import com.pridato.tv2.braderix.domain.models.PlaybackDataEntity
import kotlinx.serialization.Serializable

@Serializable
data class PlaybackDataResponse(
    val assetTitle: String?,
    val duration: Double?,
    val recommendedStream: StreamResponse?
) {
    fun toEntity() : PlaybackDataEntity {
        return PlaybackDataEntity(
            assetTitle,
            duration,
            recommendedStream?.toEntity()
        )
    }
}
