/*
 * Result of ProfilesService.setActiveProfile, pairing the active profile id with its
 * ProfileTokenApi.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ActiveProfileApi(
    val activeProfileId: String,
    val profileToken: ProfileTokenApi
)
