/*
 * Models one match incident as an immutable value whose display fields (home and away score, image
 * URLs, shootout and home-team flags) are computed once from the constructor arguments when the
 * object is built. Equality is hand-written in place of the data class default. Because copy()
 * reruns the initializers, derived values always follow the fields they come from.
 */
package com.pridato.tv2.domain.entities.rs2

import org.threeten.bp.LocalDateTime

data class IncidentEntity(
    val id: String? = null,
    val elapsedTime: Int? = null,
    val sortOrder: Int? = null,
    val comment: String = "",
    val timestamp: LocalDateTime? = null,
    val title: String? = null,
    val image: ImageEntity? = null,
    val videoAsset: VideoAssetEntity? = null,
    val participant: ParticipantEntity? = null,
    val incidentTypeEntity: IncidentTypeEntity? = null,
    val isImportant: Boolean = false,
    val referencedParticipant: ParticipantEntity? = null,
    val linkedIncidents: List<IncidentEntity>? = null,
    val score: String? = null,
    val event: EventEntity? = null,
    val overtime: Int? = null
) {
    val isPenaltyFromPenaltyShootout = incidentTypeEntity == IncidentTypeEntity.PENALTY_SHOOTOUT_SCORED

    /**
     * Compares the incident's participant id with the home team participant id of its event; a
     * missing link anywhere in either chain makes that side null.
     */
    val doesHomeTeamScored = participant?.id == event?.homeTeam?.participant?.id

    /**
     * Only the first image in each participant's list is used; an empty or absent list gives null.
     */
    val playerImageUrl = referencedParticipant?.image?.firstOrNull()?.url

    val teamLogoUrl = participant?.image?.firstOrNull()?.url

    /**
     * Splits on every hyphen, so "2-1" gives ["2", "1"], while spaces are kept, so "2 - 1" gives
     * ["2 ", " 1"].
     */
    private fun splitScore(): List<String>? {
        return score?.let { score ->
            score.split("-")
        }
    }

    /**
     * A score with no hyphen, such as "3", yields one element, so homeScore and awayScore both
     * become "3"; a null score leaves both null.
     */
    val homeScore = splitScore()?.firstOrNull()

    val awayScore = splitScore()?.lastOrNull()


    /**
     * Fields are checked in declaration order and the first mismatch returns false; derived
     * properties need no check because they follow from the compared fields.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other !is IncidentEntity -> false
            other.elapsedTime != elapsedTime -> false
            other.sortOrder != sortOrder -> false
            other.comment != comment -> false
            other.timestamp != timestamp -> false
            other.title != title -> false
            other.image != image -> false
            other.videoAsset != videoAsset -> false
            other.participant != participant -> false
            other.incidentTypeEntity != incidentTypeEntity -> false
            other.isImportant != isImportant -> false
            other.referencedParticipant != referencedParticipant -> false
            other.linkedIncidents != linkedIncidents -> false
            other.score != score -> false
            other.event != event -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // id and overtime are left out, as in equals, so equal incidents hash alike.
        var result = elapsedTime ?: 0
        result = 31 * result + (sortOrder ?: 0)
        result = 31 * result + comment.hashCode()
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (videoAsset?.hashCode() ?: 0)
        result = 31 * result + (participant?.hashCode() ?: 0)
        result = 31 * result + (incidentTypeEntity?.hashCode() ?: 0)
        result = 31 * result + isImportant.hashCode()
        result = 31 * result + (referencedParticipant?.hashCode() ?: 0)
        result = 31 * result + (linkedIncidents?.hashCode() ?: 0)
        result = 31 * result + (score?.hashCode() ?: 0)
        result = 31 * result + (event?.hashCode() ?: 0)
        // The derived values depend only on fields compared in equals, so mixing them in keeps
        // hashes of equal incidents equal.
        result = 31 * result + isPenaltyFromPenaltyShootout.hashCode()
        result = 31 * result + doesHomeTeamScored.hashCode()
        result = 31 * result + (playerImageUrl?.hashCode() ?: 0)
        result = 31 * result + (teamLogoUrl?.hashCode() ?: 0)
        result = 31 * result + (homeScore?.hashCode() ?: 0)
        result = 31 * result + (awayScore?.hashCode() ?: 0)
        return result
    }
}
