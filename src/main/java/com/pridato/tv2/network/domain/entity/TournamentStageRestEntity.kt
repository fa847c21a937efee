/*
 * Models a tournament stage with its schedule, program, rounds, status and image, all nullable
 * except the id.
 */
package com.pridato.tv2.network.domain.entity

import java.time.LocalDateTime

data class TournamentStageRestEntity(
    val id: String = "",
    val name: String? = "",
    val subtitle: String? = "",
    val startDateTime: LocalDateTime? = null,
    val program: ProgramRestEntity? = null,
    val rounds: List<RoundRestEntity>? = emptyList(),
    val status: EventStatusTypeRestEntity? = null,
    val imageUrl: String? = null
) {
    /**
     * Evaluated once at construction; true for deleted, cancelled or finished stages, false for a
     * null status.
     */
    val shouldStopLiveUpdates: Boolean =
        status == EventStatusTypeRestEntity.DELETED ||
            status == EventStatusTypeRestEntity.CANCELLED ||
            status == EventStatusTypeRestEntity.FINISHED
}
