/*
 * Models one program's broadcast data with nullable fields.
 */
package com.pridato.tv2.network.domain.entity

import java.time.LocalDateTime

data class ProgramRestEntity(
    val channelName: String? = "",
    val airTime: LocalDateTime? = null,
    val assetId: Int? = null,
    val isLive: Boolean? = false
) {
    /**
     * Computed once at construction against the current clock, so it never updates later; an air
     * time equal to now gives false.
     */
    val hasOngoingStream: Boolean =
        assetId != null && airTime != null && airTime.isBefore(LocalDateTime.now())
}
