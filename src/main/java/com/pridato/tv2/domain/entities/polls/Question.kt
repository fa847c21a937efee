/*
 * Vote results for one question: count, percentage and options keyed by string.
 */
package com.pridato.tv2.domain.entities.polls

data class Question(
    val numVotes: Int?,
    val percentage: Double?,
    val options: Map<String, Option>?
)
