/*
 * Wraps a participant with its result lists and derives display scores from them once, at
 * construction, each by taking the first result of a given type.
 */
package com.pridato.tv2.domain.entities.rs2

import com.pridato.tv2.domain.entities.ParticipantResultType

data class EventParticipantEntity(
    val participant: ParticipantEntity?,
    val results: List<ResultEntity>? = null,
    val aggregatedResults: List<ResultEntity>? = null,
    val lineup: List<LineupEntity>? = null,
) {
    companion object {
        private const val DEFAULT_SCORE = 0
        private const val WINNER = "1"
    }

    val name = participant?.name

    private val extraTimeScore: Int? = results?.firstOrNull { it.resultType == ParticipantResultType.EXTRA_TIME }?.value?.toInt()
    private val ordinaryTimeScore: Int? = results?.firstOrNull { it.resultType == ParticipantResultType.ORDINARY_TIME }?.value?.toInt()
    private val runningScore: Int? = results?.firstOrNull { it.resultType == ParticipantResultType.RUNNING_SCORE }?.value?.toInt()
    /**
     * Extra plus ordinary time when both exist, else ordinary, then running, then 0; e.g. ordinary
     * 2 with extra 1 gives 3, and running 4 alone gives 4.
     */
    val score: Int = if(extraTimeScore != null && ordinaryTimeScore != null) {
        extraTimeScore + ordinaryTimeScore
    } else null ?: ordinaryTimeScore ?: runningScore ?: DEFAULT_SCORE
    /**
     * True when the aggregated results hold a RANK entry whose value is "1"; false when the list
     * is null or has no such entry.
     */
    val isAggregatedWinner = aggregatedResults?.firstOrNull { it.resultType == ParticipantResultType.RANK && it.value ==
            WINNER} != null
    val penaltyShootoutScore: Int? = results?.firstOrNull { it.resultType == ParticipantResultType.PENALTY_SHOOTOUT }?.value?.toInt()
    val aggregatedResult = aggregatedResults?.firstOrNull { it.resultType == ParticipantResultType.FINAL_RESULT}?.value?.toInt()
}
