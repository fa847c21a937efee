/*
 * Serializable reel entry: an id plus content that may be null.
 */
package com.pridato.tv2.braderix.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class ReelsListElement(
    val id: String,
    val content: AssetInfoResponse?
)
