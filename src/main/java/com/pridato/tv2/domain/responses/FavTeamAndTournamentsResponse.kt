/*
 * Serializable pair of team and tournament lists, with an extension that flattens both into one
 * list of FavouriteEntity, tournaments first and then teams.
 */
package com.pridato.tv2.domain.responses

import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.domain.entities.favourite.SportType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavTeamAndTournamentsResponse(
    @SerialName("teams") val teams: List<FavTeamResponse>,
    @SerialName("tournaments") val tournaments: List<FavTournamentTemplateResponse>,
) {
    companion object {
        fun FavTeamAndTournamentsResponse.mapToFavouriteEntity(): List<FavouriteEntity> {
            // The capacity is the sum of both sizes, an upper bound, since filtered-out
            // tournaments add nothing.
            val list = ArrayList<FavouriteEntity>(this.teams.size + this.tournaments.size)
            // Tournaments of an undefined sport are skipped
            this.tournaments.filter { it.sport.type != SportType.UNDEFINED }.map { FavouriteEntity(it) }
                .toCollection(list)
            this.teams.map { FavouriteEntity(it) }.toCollection(list)
            return list
        }
    }
}
