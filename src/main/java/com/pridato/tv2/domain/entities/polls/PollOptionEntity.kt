package com.pridato.tv2.domain.entities.polls

import androidx.annotation.Keep

/**
 * Map key "percentage" fills resultPercentage. Missing or wrongly typed values fall back to
 * defaults or null; a numVotes held as Long is narrowed to Int.
 */
@Keep
data class PollOptionEntity(
    val id: String = "",
    val correctAnswer: Boolean = false,
    val title: PollDictionaryEntity?,
    val resultPercentage: Number?=null,
    val numVotes: Int?=null,
    val imageUrl: String? = null,
    val questionIndex: Int=0
    , val questionId: String = ""
) {
    // Builds an option from a raw key/value map
    constructor(data:Map<String,Any?>, groupIndex:Int,questionId:String): this(
        (data["id"] as? String ).orEmpty(),
        (data["correctAnswer"] as? Boolean) ?: false,
        PollDictionaryEntity.fromMap(data["title"] as? Map<String, Any>),
        (data["percentage"] as? Number),
        (data["numVotes"] as? Number)?.toInt(),
        (data["imageUrl"] as? String),
        groupIndex,
        questionId
    )
}
