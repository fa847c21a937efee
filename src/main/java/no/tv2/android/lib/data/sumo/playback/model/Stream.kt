/*
 * Serializable stream with URL and type; license (Drm) and adTechnology may be omitted, defaulting
 * to null.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class Stream(
    val url: String,
    val type: StreamType,
    val license: Drm? = null,
    val adTechnology: AdTechnology? = null,
)
