/*
 * Serializable name-value pair, one entry in Drm's optional headers list.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class LicenseHeader(
    val value: String,
    val name: String,
)
