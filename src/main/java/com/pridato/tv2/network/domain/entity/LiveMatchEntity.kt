/*
 * Display data for one live match: start time, team badges and abbreviations, scores, game minute
 * and status.
 */
package com.pridato.tv2.network.domain.entity

import java.time.LocalDateTime

data class LiveMatchEntity(
    val startTime: LocalDateTime,
    val homeTeamBadgeUrl: String,
    val awayTeamBadgeUrl: String,
    val status: MatchStatus,
    val gameMinute: String?,
    val homeScore: String,
    val awayScore: String,
    val homeTeamAbbr: String,
    val awayTeamAbbr: String,
) {
    /**
     * True only for NOT_STARTED or IN_PROGRESS, so FINISHED and UNKNWON both give false.
     */
    val isNotFinished: Boolean = (status == MatchStatus.NOT_STARTED || status == MatchStatus.IN_PROGRESS)
}
