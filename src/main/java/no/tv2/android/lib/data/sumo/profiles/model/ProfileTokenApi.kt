/*
 * Serializable wrapper around a single profile token string value.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileTokenApi(
    val value: String
)
