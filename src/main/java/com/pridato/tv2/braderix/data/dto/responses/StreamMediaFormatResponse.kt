package com.pridato.tv2.braderix.data.dto.responses

import com.pridato.tv2.braderix.domain.models.ReelMediaFormat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StreamMediaFormatResponse {
    @SerialName("hls")
    HLS,

    @SerialName("dash")
    DASH,

    @SerialName("mp4")
    MP4,

    /**
     * With no SerialName, OTHER decodes only from the literal "OTHER".
     */
    OTHER;

    fun toEntity() = when (this) {
        HLS -> ReelMediaFormat.HLS
        // MP4 streams map to ReelMediaFormat.DASH, like DASH itself.
        DASH,
        MP4 -> ReelMediaFormat.DASH
        OTHER -> ReelMediaFormat.OTHER
    }
}
