/*
 * Serializable holder for a list of Channel entries, decoded as one object.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class LiveChannels(
    val channels: List<Channel>,
)
