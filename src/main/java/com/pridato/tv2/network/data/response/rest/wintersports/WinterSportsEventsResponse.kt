/*
 * Serializable wrapper holding one optional tournament stage, which stays null when absent from
 * the payload.
 */
package com.pridato.tv2.network.data.response.rest.wintersports

import com.pridato.tv2.network.data.response.rest.TournamentStageResponse
import kotlinx.serialization.Serializable

@Serializable
data class WinterSportsEventsResponse(
    val tournamentStage: TournamentStageResponse? = null
)
