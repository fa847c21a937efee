/*
 * Match states, each keyed by the string that mapFrom matches against.
 */
package com.pridato.tv2.network.domain.entity

enum class MatchStatus(val status: String) {
    IN_PROGRESS("IN_PROGRESS"),
    FINISHED("FINISHED"),
    NOT_STARTED("NOT_STARTED"),
    UNKNWON("UNKNOWN");

    companion object {
        /**
         * Matches the string ignoring case, so "finished" gives FINISHED; null or unmatched input,
         * such as "postponed", gives UNKNWON.
         */
        fun mapFrom(status: String?): MatchStatus =
            MatchStatus.entries.firstOrNull { it.status.equals(status, ignoreCase = true) } ?: UNKNWON
    }
}
