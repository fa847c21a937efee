/*
 * Serializable play API reply; isError checks only error, so playback may still be null when
 * isError is false.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayApiResponse(
    val error: PlayApiError? = null,
    val playback: Playback? = null,
) {
    val isError: Boolean
        get() = error != null
}
