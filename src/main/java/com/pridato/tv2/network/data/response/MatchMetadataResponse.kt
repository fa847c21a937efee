/*
 * Decoded match metadata in which id and sport must be non-null and url may be null.
 */
package com.pridato.tv2.network.data.response

import kotlinx.serialization.Serializable

@Serializable
data class MatchMetadataResponse(
    val id: String,
    val sport: String,
    val url: String?
)
