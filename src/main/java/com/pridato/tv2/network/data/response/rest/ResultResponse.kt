/*
 * Wraps the single result string nested in ParticipantResponse; a missing key decodes to the
 * default.
 */
package com.pridato.tv2.network.data.response.rest

import kotlinx.serialization.Serializable

@Serializable
data class ResultResponse(
    val result: String? = "",
)
