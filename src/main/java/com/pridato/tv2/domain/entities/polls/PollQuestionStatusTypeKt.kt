/*
 * Turns status text into a PollQuestionStatusType by matching enum names case-insensitively,
 * giving INACTIVE for null, empty or unmatched text.
 */
@file:JvmName("PollQuestionStatusTypeKt")

package com.pridato.tv2.domain.entities.polls

fun questionStatusFromString(value:String?): PollQuestionStatusType{
    val defaultStatus =PollQuestionStatusType.INACTIVE
    return try{
        if(value.isNullOrEmpty())
            defaultStatus
        else {
            // For example, "ongoing" matches ONGOING, while "done" finds nothing and yields
            // INACTIVE.
            PollQuestionStatusType.values().firstOrNull {
                it.name.equals(value, ignoreCase = true)
            } ?: defaultStatus
        }
    }catch (e:java.lang.IllegalArgumentException){
        defaultStatus
    }
}
