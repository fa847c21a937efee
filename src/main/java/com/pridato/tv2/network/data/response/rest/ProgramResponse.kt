/*
 * Holds one decoded program entry; keys missing from the input fall back to the declared defaults,
 * and null is accepted.
 */
package com.pridato.tv2.network.data.response.rest

import kotlinx.serialization.Serializable

@Serializable
data class ProgramResponse(
    val channelName: String? = "",
    val airTime: String? = "",
    val assetId: Int? = null,
    val live: Boolean? = false,
)
