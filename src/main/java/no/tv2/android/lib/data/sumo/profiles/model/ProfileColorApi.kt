/*
 * Serializable profile color with a required value and name.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileColorApi(
    val value: String,
    val name: String,
)
