/*
 * Serializable error payload from the play API, carrying a required id and code string plus an
 * optional integer status and PlayableTime.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

/**
 * Because status and time default to null, JSON lacking them still decodes, while missing id or
 * code fails decoding.
 */
@Serializable
data class PlayApiError(
    val id: String,
    val code: String,
    val status: Int? = null,
    val time: PlayableTime? = null,
) {

    /**
     * Each constant's value is its own name as a string.
     */
    companion object {
        const val DEVICE_LIMIT_EXCEEDED = "DEVICE_LIMIT_EXCEEDED"
        const val DOWNLOAD_NOT_ALLOWED = "DOWNLOAD_NOT_ALLOWED"
        const val DOWNLOAD_NOT_SUPPORTED = "DOWNLOAD_NOT_SUPPORTED"
        const val INVALID_REGION = "INVALID_REGION"
        const val NOT_AUTHENTICATED = "NOT_AUTHENTICATED"
        const val NOT_STARTED = "NOT_STARTED"
        const val NO_STREAMS_FOUND = "NO_STREAMS_FOUND"
        const val REGISTRATION_REQUIRED = "REGISTRATION_REQUIRED"
        const val SERVER_ERROR = "SERVER_ERROR"
        const val UNAUTHORIZED = "UNAUTHORIZED"
        const val UNKNOWN = "UNKNOWN"
    }
}
