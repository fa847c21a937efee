/*
 * Holds one menu entry as a serializable value: a title with an optional subtitle, icons for dark
 * and light themes, a typed link, and a new flag.
 */
package com.pridato.tv2.domain.entities.moremenu

import kotlinx.serialization.Serializable

@Serializable
data class MenuItem(
    val title: String,
    val subtitle: String? = null,
    val iconDarkMode: String,
    val iconLightMode: String? = null,
    val type: MoreMenuItemType,
    val link: String,
    val publishDate: String? = null,
    val isNew: Boolean = false,
)
