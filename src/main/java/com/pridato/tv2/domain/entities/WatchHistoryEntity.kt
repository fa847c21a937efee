/*
 * Records one viewed asset and its category; viewedAt defaults to the moment of construction but
 * may still be null.
 */
package com.pridato.tv2.domain.entities

import java.time.LocalDateTime

data class WatchHistoryEntity(
    val assetId: String,
    val assetName: String?,
    val categoryId: String,
    val viewedAt: LocalDateTime? = LocalDateTime.now()
)
