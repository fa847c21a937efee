/*
 * Serializable wrapper whose data field holds a list of ReelsListResponse entries.
 */
package com.pridato.tv2.braderix.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class ContentDiscoveryListResponse(
    val data: List<ReelsListResponse>
)
