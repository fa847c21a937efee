/*
 * An event result with its name and participant list; both are nullable and default to empty
 * values.
 */
package com.pridato.tv2.network.domain.entity

data class EventResultRestEntity(
    val name: String? = "",
    val participants: List<ParticipantRestEntity>? = emptyList()
)
