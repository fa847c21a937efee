/*
 * Carries a user id and profile id as a kotlinx.serialization data class, with the same fields as
 * the user progress record.
 */
package no.tv2.android.lib.data.sumo.cast

@kotlinx.serialization.Serializable
data class CastCredentials(
    val userId: String,
    val profileId: String,
)
