/*
 * Turns a team or tournament response into one favourite record, tagging it with its FavouriteType
 * and copying name, gender, logo, country image and sport.
 */
package com.pridato.tv2.domain.entities.favourite

import com.pridato.tv2.domain.responses.FavTeamResponse
import com.pridato.tv2.domain.responses.FavTournamentTemplateResponse

data class FavouriteEntity(
    val id: String,
    val name: String,
    val type: FavouriteType,
    val genderType: GenderType,
    val logoUrl: String? = null,
    val countryImgUrl: String? = null,
    val sportType: SportType
) {
    /**
     * A team with a null sport gets SportType.UNDEFINED.
     */
    constructor(team: FavTeamResponse) : this(
        team.id,
        team.name,
        FavouriteType.Team,
        team.gender,
        team.imageUrl,
        team.country.imageUrl,
        team.sport?.type ?: SportType.UNDEFINED
    )

    /**
     * The tournament's sport type is read directly, with no null fallback as in the team
     * constructor.
     */
    constructor(tournament: FavTournamentTemplateResponse) : this(
        tournament.id,
        tournament.name,
        FavouriteType.Tournament,
        tournament.gender,
        tournament.imageUrl,
        tournament.country.imageUrl,
        tournament.sport.type
    )
}
