/*
 * Serializable enum of stream formats; toStreamFormatType maps each constant to the same-named
 * StreamFormatType constant.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable
import streamformat.StreamFormatType

@Serializable
enum class StreamType {
    HLS,
    DASH,
    SMOOTH,
    ;

    /**
     * No else branch, so a new constant won't compile until mapped here.
     */
    fun toStreamFormatType(): StreamFormatType = when (this) {
        DASH -> StreamFormatType.DASH
        HLS -> StreamFormatType.HLS
        SMOOTH -> StreamFormatType.SMOOTH
    }
}
