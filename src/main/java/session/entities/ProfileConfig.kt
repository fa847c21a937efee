/*
 * Serializable profile settings: the avatars and colors to choose from, plus the limit on how many
 * profiles may exist.
 */
package session.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import profiles.AvatarModel

@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.ProfileConfig")
data class ProfileConfig(
    val avatars: List<AvatarModel>,
    val colors: List<ProfileColor>,
    val maxProfiles: Int,
)
