/*
 * Holds one asset's data; only id is non-null, and every other field may be missing.
 */
package com.pridato.tv2.braderix.domain.models

import java.time.LocalDateTime

data class AssetInfoEntity(
    val id: String,
    val title: String?,
    val description: String?,
    val typeOfActionId: String?,
    val categoryId: String?,
    val defaultImageUrl: String?,
    val occurrenceTime: LocalDateTime?
)
