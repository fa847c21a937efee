/*
 * Pairs a push token with a list of channel names for serialization.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class PushTokenRequest(
    val token: String,
    val channels: List<String>
)
