/*
 * Describes one stage of a tournament season: dates, status, standings, events and media. The
 * league table and table flag are computed once at construction and are left out of equals and
 * hashCode.
 */
package com.pridato.tv2.domain.entities.rs2

import org.threeten.bp.LocalDateTime

data class TournamentStageEntity(
    val id: String?,
    val name: String? = null,
    val shortName: String? = null,
    val startDate: LocalDateTime? = null,
    val endDate: LocalDateTime? = null,
    val status: TournamentStatusTypeEntity? = null,
    val image: List<ImageEntity>? = null,
    val videoAssets: List<VideoAssetEntity>? = null,
    val standings: List<StandingEntity>? = null,
    val events: List<EventEntity>? = null,
    val eventGroups: List<EventGroupEntity>? = null,
    val genderType: GenderType? = null,
    val tournamentSeason: TournamentSeasonEntity? = null,
    val country: CountryEntity? = null,
    val isCup: Boolean = false,
    val isInternational: Boolean = false,
    val priority: Int? = null

) {

    // Prefers the live league table, falling back to the regular one
    val leagueTable: StandingEntity? = getStandings(SportStandingType.LIVE_LEAGUE_TABLE)
        ?: getStandings(SportStandingType.LEAGUE_TABLE)

    /**
     * Cups report no table even if their standings include a league table.
     */
    val hasTable: Boolean = !isCup

    /**
     * Null when standings are null or hold no entry of that type; the first match wins.
     */
    private fun getStandings(standingType: SportStandingType): StandingEntity? =
        standings?.firstOrNull { it.type == standingType }
}
