package com.pridato.tv2.domain.entities.moremenu

import kotlinx.serialization.Serializable

/**
 * Both lists default to empty, so missing keys still decode.
 */
@Serializable
data class MoreMenuStructure(
    val menuItems: List<MenuItem> = emptyList(),
    val appsToPromote: List<AppToPromote> = emptyList(),
) {
    /**
     * A copy in which the items titled like [item] are no longer marked new.
     */
    fun markItemSeen(item: MenuItem): MoreMenuStructure =
        copy(menuItems = menuItems.map { if (it.title == item.title) it.copy(isNew = false) else it })
}
