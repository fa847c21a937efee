/*
 * Holds the airing details of a program and picks the channel name to show.
 */
package com.pridato.tv2.domain.entities.rs2

import com.pridato.tv2.domain.entities.TVChannel
import org.threeten.bp.LocalDateTime

data class ProgramInfoEntity(
    val airTime: LocalDateTime?,
    val assetId: Long?,
    val isLive: Boolean?,
    val channelName: String?,
    val assetDuration: Int?,
    val channel: TVChannel?
) {
    /**
     * The linked channel's name wins, and the raw channelName is used only when channel or its
     * name is null.
     */
    val channelDisplayName: String? = channel?.channelName ?: channelName
}
