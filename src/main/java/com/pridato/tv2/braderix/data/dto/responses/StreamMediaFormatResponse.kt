/*
 * Maps lowercase stream format names from JSON onto enum values, then toEntity converts each one
 * to the matching ReelMediaFormat.
 */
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
     * Without a SerialName, OTHER matches only the exact string OTHER.
     */
    OTHER;

    fun toEntity() = when (this) {
        HLS -> ReelMediaFormat.HLS
        DASH -> ReelMediaFormat.DASH
        MP4 -> ReelMediaFormat.MP4
        OTHER -> ReelMediaFormat.OTHER
    }
}
