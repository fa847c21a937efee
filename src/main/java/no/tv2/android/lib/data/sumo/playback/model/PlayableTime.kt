/*
 * Serializable countdown with optional text, which defaults to null when absent from the input.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayableTime(
    val countdown: Int,
    val text: String? = null,
)
