/*
 * Models one sporting event and derives display and analytics values from its raw fields. Every
 * derived value except matchEndStatus is computed once at construction, so it reflects only the
 * constructor data. The participant list is read by position: entry 0 is the home side and entry 1
 * the away side. matchEndStatus is a getter and is recomputed on every access.
 */
package com.pridato.tv2.domain.entities.rs2

import org.threeten.bp.LocalDateTime

data class EventEntity(
    val id: String?,
    val distance: String = "",
    val name: String = "",
    val round: String = "",
    val roundType: EventRoundType? = null,
    val startDate: LocalDateTime? = null,
    val status: EventStatusType = EventStatusType.UNKNOWN,
    val statusDescription: EventStatusDescriptionType = EventStatusDescriptionType.UNKNOWN,
    val venueEntity: VenueEntity? = null,
    val programs: List<ProgramInfoEntity>? = null,
    val videoAssets: List<VideoAssetEntity>? = null,
    val tournamentStage: TournamentStageEntity? = null,
    val incidents: List<IncidentEntity>? = null,
    val eventParticipant: List<EventParticipantEntity>? = null,
    val sponsor: SponsorEntity? = null,
    val elapsedMinutes: Int? = null,
    val referees: List<RefereeEntity>? = null,
    val stadium: StadiumEntity? = null,
    val attendance: Int? = null,
    val sportType: SportType = SportType.UNDEFINED,
) {

    /**
     * Only the first program is checked, so a null assetId there gives null even if later programs
     * carry one.
     */
    val playableAsset: Long? = programs?.firstOrNull()?.assetId
    val hasPlayableAsset = playableAsset != null
    /**
     * getOrNull yields null when the list has fewer entries, so a one-participant list has no away
     * team.
     */
    val homeTeam: EventParticipantEntity? = eventParticipant?.getOrNull(HOME_TEAM_INDEX)
    val awayTeam: EventParticipantEntity? = eventParticipant?.getOrNull(AWAY_TEAM_INDEX)

    val endedWithPenaltyShootout: Boolean =
        homeTeam?.penaltyShootoutScore != null || awayTeam?.penaltyShootoutScore != null

    /**
     * A missing team or name is written into the string as the text "null".
     */
    val analyticsMatchName: String = "${homeTeam?.name} - ${awayTeam?.name}"

    /**
     * The away team is the fallback without checking its own flag, so it is returned even when
     * neither side is flagged.
     */
    val aggregatedWinnerTeamName: String? = if(homeTeam?.isAggregatedWinner == true) {
        homeTeam.participant?.shortName
    } else {
        awayTeam?.participant?.shortName
    }

    /**
     * Takes the first participant, the same entry used as homeTeam.
     */
    val winnerName: String? = eventParticipant?.firstOrNull()?.participant?.shortName
    val winnerTeamShortName: String? = eventParticipant?.firstOrNull()?.participant?.careerTeams?.firstOrNull()?.team?.shortName

    val regularGoalIncident: List<IncidentEntity> = incidents?.filter {
        val type = it.incidentTypeEntity
        // A null shootout flag counts as a regular goal.
        type?.isGoalEvent == true && type.isPenaltyShootoutEvent != true
    } ?: emptyList()

    val cardsIncidents: List<IncidentEntity> =
        incidents?.filter { it.incidentTypeEntity?.isCardEvent == true }  ?: emptyList()

    val changeIncidents: List<IncidentEntity> =
        incidents?.filter { it.incidentTypeEntity?.isPlayerChangeEvent == true }  ?: emptyList()

    val halfTimeScore: String? = incidents?.firstOrNull {
        it.incidentTypeEntity == IncidentTypeEntity.HALF_TIME }?.score

    val shouldStopUpdates: Boolean = status.isFinished

    /**
     * A null or empty incident list both count as no incidents.
     */
    val shouldShowNotStartedState: Boolean = incidents.isNullOrEmpty() && !status.isFinished

    // The VOD button needs a playable asset whose first program has already aired
    val shouldShowVodButton: Boolean = playableAsset != null && programs?.firstOrNull()?.airTime?.isBefore(LocalDateTime.now()) == true


    /**
     * Can pick a different program than the first one used for the VOD check.
     */
    fun broadcastStartTime() = programs?.firstOrNull { it.channel != null && it.airTime != null }?.airTime

    val matchEndStatus: MatchFinishStatus
        get() = when (sportType) {
            // Ice hockey reads statusDescription. Other sports check for shootout scores, so a
            // score on either team gives SHOOTOUT.
            SportType.ICE_HOCKEY ->
                when(statusDescription) {
                    EventStatusDescriptionType.FINISHED_PENALTY_SHOOTOUT -> MatchFinishStatus.SHOOTOUT_ICE_HOCKEY
                    EventStatusDescriptionType.FINISHED_IN_OVERTIME -> MatchFinishStatus.SUDDEN_DEATH
                    else -> MatchFinishStatus.REGULAR
                }
            else -> if (endedWithPenaltyShootout) {
                MatchFinishStatus.SHOOTOUT
            } else {
                MatchFinishStatus.REGULAR
            }
        }

    companion object {
        private const val HOME_TEAM_INDEX = 0
        private const val AWAY_TEAM_INDEX = 1
    }
}
