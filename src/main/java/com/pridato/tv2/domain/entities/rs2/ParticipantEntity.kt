/*
 * Holds optional profile data for one participant. Its methods search careerTeams, picking an
 * entry by team id or by national-team flag.
 */
package com.pridato.tv2.domain.entities.rs2

import org.threeten.bp.LocalDate

data class ParticipantEntity(
    val id: String? = null,
    val name: String? = null,
    val shortName: String? = null,
    val image: List<ImageEntity>? = null,
    val careerTeams: List<ParticipantTeamRelationEntity>? = null,
    val country: CountryEntity? = null,
    val height: String? = null,
    val weight: String? = null,
    val lineup: ParticipantPositionLineupType? = null,
    val birthDate: LocalDate? = null,
    val age: Int? = null,
    val tla: String? = null,
) {
    fun getShirtNumberInTeam(teamId: String): String {
        // Returns an empty string when careerTeams is null or no entry's team has this id.
        return careerTeams?.firstOrNull { it.team?.id == teamId }?.shirtNumberText ?: ""
    }

    fun getTeamFromCareer(isNationalTeam: Boolean = false, anyIfNotFound: Boolean = true): TeamEntity? {
        var team = careerTeams?.find { it.team?.isNationalTeam == isNationalTeam }?.team

        // When no entry matches the flag, this takes the first entry that has any team; the result
        // stays null only if careerTeams is null or every entry lacks a team.
        if (team == null && anyIfNotFound) {
            team = careerTeams?.firstOrNull { it.team != null }?.team
        }

        return team
    }
}
