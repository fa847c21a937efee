/*
 * Serializable reel category; category ids and query may be null.
 */
package com.pridato.tv2.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class ReelCategory(
    val name: Map<String, String>,
    val typeOfActions: List<String>,
    val categoryIds: List<Int>?,
    val query: String?,
) {
    /**
     * Uses the "no" entry, then the map's first value, then empty; e.g. {"en":"News"} gives
     * "News".
     */
    val translatedName: String
        get() = name["no"] ?: name.values.firstOrNull() ?: ""
}
