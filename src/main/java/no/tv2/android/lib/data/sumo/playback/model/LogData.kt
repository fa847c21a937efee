/*
 * Serializable pair of a url and its content, both required strings.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class LogData(
    val url: String,
    val content: String,
)
