/*
 * Request payload that pairs a user id with an optional profile id.
 */
package no.tv2.android.lib.data.sumo.user.verifysession.model

import kotlinx.serialization.Serializable

@Serializable
data class VerifySessionBody(
    val userId: String,
    val profileId: String?
)
