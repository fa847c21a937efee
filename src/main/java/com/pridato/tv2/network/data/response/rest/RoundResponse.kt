/*
 * Serializable round with a key, value, default flag and event results; every property has a
 * default, so omitted JSON fields still decode.
 */
package com.pridato.tv2.network.data.response.rest

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class RoundResponse(
    val key: String? = null,
    val value: String? = "",
    @SerialName("default") val default: Boolean? = false,
    val results: List<EventResultResponse>? = listOf()
)
