/*
 * Serializable profile list with active id, creation flag, config and profiles; profileToken
 * defaults to null when absent.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileListApi(
    val activeProfileId: String,
    val canCreateProfile: Boolean,
    val config: ProfileConfigApi,
    val profiles: List<ProfileApi>,
    val profileToken: ProfileTokenApi? = null
)
