/*
 * A named group of winners, which can be parsed from a raw map.
 */
package com.pridato.tv2.domain.entities.polls

import java.util.HashMap

data class WinnersGroupEntity(
    val groupName: String?,
    val winners: List<WinnerEntity>? = null
) {
    /**
     * Each entry in "winners" goes through WinnerEntity's map constructor; a missing or non-list
     * value leaves winners null.
     */
    constructor(data: HashMap<String, Any?>?) : this(
        data?.get("group") as? String,
        (data?.get("winners") as? List<HashMap<String, Any?>>)?.map { WinnerEntity(it) }
    )
}
