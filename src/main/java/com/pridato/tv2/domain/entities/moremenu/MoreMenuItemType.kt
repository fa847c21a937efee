/*
 * Lists the kinds a menu entry can have, including UNKNOWN; kotlinx serialization writes each
 * constant by its name.
 */
package com.pridato.tv2.domain.entities.moremenu

import kotlinx.serialization.Serializable

@Serializable
enum class MoreMenuItemType {
    WEB_EXTERNAL,

    WEB_INTERNAL,

    SETTINGS,

    CHAT,

    POLLS,

    UNKNOWN
}
