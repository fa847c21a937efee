/*
 * Decodes a reply whose data array lists AssetInfoResponse asset records.
 */
package com.pridato.tv2.braderix.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class ContentDiscoveryAssetsResponse(
    val data: List<AssetInfoResponse>
)
