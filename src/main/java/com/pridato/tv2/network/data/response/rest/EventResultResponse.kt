/*
 * Named event result with its participants; absent keys decode to an empty name and an empty list.
 */
package com.pridato.tv2.network.data.response.rest

import kotlinx.serialization.Serializable

@Serializable
data class EventResultResponse(
    val name: String? = "",
    val participants: List<ParticipantResponse>? = emptyList()
)
