/*
 * Serializable profile record; kidsProfile falls back to false when missing, while id, name and
 * default must be present.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileApi(
    val id: String,
    val name: String,
    val kidsProfile: Boolean = false,
    val default: Boolean,
    val color: ProfileColorApi? = null,
    val avatar: AvatarApi? = null,
)
