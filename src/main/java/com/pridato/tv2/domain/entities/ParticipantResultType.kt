/*
 * Kinds of result a participant can hold, from running score to rank.
 */
package com.pridato.tv2.domain.entities

enum class ParticipantResultType {
    RUNNING_SCORE,
    ORDINARY_TIME,
    EXTRA_TIME,
    PENALTY_SHOOTOUT,
    HALFTIME,
    FINAL_RESULT,
    RANK
}
