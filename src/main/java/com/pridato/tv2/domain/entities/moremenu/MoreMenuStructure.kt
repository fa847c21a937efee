package com.pridato.tv2.domain.entities.moremenu

import kotlinx.serialization.Serializable

/**
 * Both lists default to empty, so missing keys still decode.
 */
@Serializable
data class MoreMenuStructure(
    val menuItems: List<MenuItem> = emptyList(),
    val appsToPromote: List<AppToPromote> = emptyList(),
)
