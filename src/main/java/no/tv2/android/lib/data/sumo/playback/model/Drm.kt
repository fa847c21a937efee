/*
 * Serializable DRM license settings; headers may be absent from input and then defaults to null.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class Drm(
    val url: String,
    val type: String,
    val provider: String,
    val headers: List<LicenseHeader>? = null,
)
