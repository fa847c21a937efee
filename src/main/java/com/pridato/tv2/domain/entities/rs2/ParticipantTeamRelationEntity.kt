/*
 * Links a participant to a team, with an optional shirt number shown as text.
 */
package com.pridato.tv2.domain.entities.rs2

data class ParticipantTeamRelationEntity(
    val team: TeamEntity? = null,
    val participant: ParticipantEntity? = null,
    val shirtNumber: Int? = null
) {
    /**
     * A null, zero or negative number gives an empty string, so 0 shows nothing and 7 shows "7".
     */
    val shirtNumberText: String = if(shirtNumber != null && shirtNumber >= 1) shirtNumber.toString()
        else ""
}
