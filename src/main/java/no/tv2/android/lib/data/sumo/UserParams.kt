/*
 * Groups user, profile, optional product ids and kids flag as one value.
 */
package no.tv2.android.lib.data.sumo

data class UserParams(
    val userId: String,
    val profileId: String,
    val productIds: String?,
    val kidsProfile: Boolean
)
