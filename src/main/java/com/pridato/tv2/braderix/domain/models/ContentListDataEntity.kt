/*
 * Wraps a nullable list of assets, so null and empty are distinct.
 */
package com.pridato.tv2.braderix.domain.models

data class ContentListDataEntity(
    val elements: List<AssetInfoEntity>?
)
