/*
 * Holds a poll's visual scheme (background and logo URLs, color, names), which can be built from a
 * raw key-value map.
 */
package com.pridato.tv2.domain.entities.polls

import java.util.HashMap

data class PollSchemeEntity(
    val backgroundUrl: String?,
    val colorHex: String?,
    val displayName: String?,
    val name: String?,
    val logoUrl: String?
) {
    /**
     * Each key is read with a safe cast, so a null map, missing key or non-String value gives
     * null.
     */
    constructor(data: HashMap<String, Any?>?) : this(
        data?.get("background") as? String,
        data?.get("color") as? String,
        data?.get("displayName") as? String,
        data?.get("name") as? String,
        data?.get("logo") as? String
    )
}
