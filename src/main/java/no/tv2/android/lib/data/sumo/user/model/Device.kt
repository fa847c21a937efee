/*
 * Serializable device identity with an id and label, both required non-null strings.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val id: String,
    val label: String,
)
