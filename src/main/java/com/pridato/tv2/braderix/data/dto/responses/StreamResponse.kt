/*
 * Decoded stream description; toEntity builds ReelPlaybackInfo, passing a null mediaFormat through
 * as null while always converting the manifest.
 */
package com.pridato.tv2.braderix.data.dto.responses

import com.pridato.tv2.braderix.domain.models.ReelPlaybackInfo
import kotlinx.serialization.Serializable

@Serializable
data class StreamResponse(
    val mediaFormat: StreamMediaFormatResponse?,
    val manifest: ManifestResponse,
) {
    fun toEntity() = ReelPlaybackInfo(
        mediaFormat?.toEntity(),
        manifest.toEntity(),
    )
}
