/*
 * Groups a round's type key, value, default flag and its event results.
 */
package com.pridato.tv2.network.domain.entity

data class RoundRestEntity(
    val key: RoundTypeEntity? = null,
    val value: String? = "",
    val default: Boolean? = false,
    val results: List<EventResultRestEntity>? = emptyList()
)
