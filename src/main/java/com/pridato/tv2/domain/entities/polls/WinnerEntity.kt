/*
 * One winner with name, rank and score, which can be built from a raw map.
 */
package com.pridato.tv2.domain.entities.polls

import java.util.HashMap

data class WinnerEntity(
    val name: String?,
    val rank: Number?,
    val score: Number?
) {
    /**
     * Rank and score accept any Number subtype; missing keys or other types become null.
     */
    constructor(data: HashMap<String, Any?>?) : this(
        data?.get("name") as? String,
        data?.get("rank") as? Number,
        data?.get("score") as? Number
    )
}
