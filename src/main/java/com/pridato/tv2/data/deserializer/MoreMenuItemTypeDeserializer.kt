/*
 * Gson deserializer that turns the JSON string of a more-menu item type into a MoreMenuItemType.
 * The remote config repository registers it when it parses the more menu.
 */
package com.pridato.tv2.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import com.pridato.tv2.domain.entities.moremenu.MoreMenuItemType

import java.lang.reflect.Type

class MoreMenuItemTypeDeserializer : JsonDeserializer<MoreMenuItemType> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MoreMenuItemType {
        // Matching is exact and case-sensitive, so "chat" or any unlisted value becomes UNKNOWN
        // instead of failing. asString throws for objects and arrays.
        return when (json.asString) {
            "WEB_EXTERNAL" -> MoreMenuItemType.WEB_EXTERNAL
            "WEB_INTERNAL" -> MoreMenuItemType.WEB_INTERNAL
            "POLLS" -> MoreMenuItemType.POLLS
            "CHAT" -> MoreMenuItemType.CHAT
            "SETTINGS" -> MoreMenuItemType.SETTINGS
            else -> MoreMenuItemType.UNKNOWN
        }
    }
}
