package com.pridato.tv2.braderix.data.dto.responses

import kotlinx.serialization.Serializable

/**
 * The category an asset belongs to (`"category": {"id": ...}`); its id is the asset's categoryId.
 */
@Serializable
data class AssetCategoryResponse(
    val id: String
)
