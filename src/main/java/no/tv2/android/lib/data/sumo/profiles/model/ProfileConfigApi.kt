/*
 * Serializable profile settings; avatars default to null, colors and maxProfiles are required.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileConfigApi(
    val avatars: List<AvatarApi>? = null,
    val colors: List<ProfileColorApi>,
    val maxProfiles: Int
)
