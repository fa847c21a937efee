/*
 * A list of assets with an id and an optional query; elements may be null.
 */
package com.pridato.tv2.braderix.domain.models

data class ReelsListEntity(
    val id: String,
    val elements: List<AssetInfoEntity>?,
    val query: String?
)
