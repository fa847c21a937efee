/*
 * Holds poll-wide attendance, seen and vote counts, plus Question values by key.
 */
package com.pridato.tv2.domain.entities.polls

import androidx.annotation.Keep

@Keep
data class PollResultEntity(
    val attendance: Int?,
    val seen: Int?,
    val totalVotes: Int?,
    val questions: Map<String,Question>?
)
