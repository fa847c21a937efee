/*
 * One vote for a question's option; isSent starts false, answerTime and deviceId null.
 */
package com.pridato.tv2.domain.entities.polls

data class PollVote(
    val pollId: String?,
    val questionId: String?,
    val optionId: String?,
    val answerTime: Long? = null,
    val isSent: Boolean = false,
    val deviceId: String? = null
)
