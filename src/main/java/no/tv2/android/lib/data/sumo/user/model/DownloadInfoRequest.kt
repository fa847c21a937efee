/*
 * Serializable wrapper that nests one Device under the key device when encoded.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadInfoRequest(
    val device: Device,
)
