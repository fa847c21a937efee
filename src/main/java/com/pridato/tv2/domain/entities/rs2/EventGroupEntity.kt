/*
 * Groups events with their programs and decides once, at construction, whether to show a VOD
 * button.
 */
package com.pridato.tv2.domain.entities.rs2

import org.threeten.bp.LocalDateTime

data class EventGroupEntity(
    val name: String = "",
    val startDate: LocalDateTime? = null,
    val status: EventStatusType? = null,
    val programs: List<ProgramInfoEntity>? = null,
    val events: List<EventEntity>? = null,
    val winnerOrLeaderName: String? = null,
) {
    /**
     * Needs an assetId and a past airTime on the first program; set at creation, it never updates.
     */
    val shouldShowVodButton: Boolean = if (programs?.firstOrNull()?.assetId != null) {
        programs?.firstOrNull()?.airTime?.let {
            it < LocalDateTime.now()
        } ?: false
    } else {
        false
    }
}
