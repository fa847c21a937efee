/*
 * Serializable device id and name, nested as PlayApiRequest's device field.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayApiRequestDevice(
    val id: String,
    val name: String,
)
