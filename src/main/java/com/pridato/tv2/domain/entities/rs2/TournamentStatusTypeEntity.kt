/*
 * Lists the states a tournament stage can be in, including UNKNOWN.
 */
package com.pridato.tv2.domain.entities.rs2

enum class TournamentStatusTypeEntity {
    FINISHED,
    IN_PROGRESS,
    SCHEDULED,
    UNKNOWN
}
