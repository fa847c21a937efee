/*
 * Serializable request body for creating a profile; only name is required, and every other field
 * defaults to null.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateProfileRequest(
    val name: String,
    val color: String? = null,
    val kidsProfile: Boolean? = null,
    val avatarId: String? = null,
)
