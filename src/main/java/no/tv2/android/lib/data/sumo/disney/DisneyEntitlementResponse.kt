/*
 * Serializable record pairing a user id and entitlement id with status text and an activation
 * flag.
 */
package no.tv2.android.lib.data.sumo.disney

import kotlinx.serialization.Serializable

@Serializable
data class DisneyEntitlementResponse(
    val userId: String,
    val status: String,
    val activated: Boolean,
    val entitlementId: String,
)
