/*
 * Pairs an optional vote count with a percentage value for one option.
 */
package com.pridato.tv2.domain.entities.polls

data class Option(
    val numVotes: Int?,
    val percentage: Double
)
