/*
 * Holds one decoded participant, with its result nested as a ResultResponse; absent keys take the
 * defaults shown, and every field also accepts null.
 */
package com.pridato.tv2.network.data.response.rest

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantResponse(
    val name: String? = "",
    val image: String? = "",
    val rank: String? = "",
    val result: ResultResponse? = null,
    val isNorwegian: Boolean? = false,
)
