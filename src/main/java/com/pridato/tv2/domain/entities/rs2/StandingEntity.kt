/*
 * Holds one standings table: its participants, metadata and comments.
 */
package com.pridato.tv2.domain.entities.rs2

data class StandingEntity(
    val id: String? = null,
    val type: SportStandingType? = null,
    val name: String? = null,
    val standingParticipant: List<StandingParticipantEntity>? = null,
    val metadata: StandingMetadataEntity? = null,
    val comments: List<String>? = null
) {
    fun getTeamHighlight(rank: Int): StandingTableConfigTypeEntity? {
        // The first config whose range list contains the rank wins. For example, ranges [1,2] and
        // [2,3] give rank 2 the first one's type. No metadata, no config or no match gives null.
        return metadata?.tableConfig?.firstOrNull { it.range.contains(rank) }?.type
    }
}
