/*
 * Holds a user id and profile id pair that kotlinx.serialization can encode and decode by property
 * name.
 */
package no.tv2.android.lib.data.sumo.base.data

@kotlinx.serialization.Serializable
data class UserProgressApi(
    val userId: String,
    val profileId: String,
)
