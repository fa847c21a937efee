/*
 * Pairs an event status description type with its timestamp, which is held as an unparsed string.
 */
package com.pridato.tv2.domain.entities.rs2

data class LatestTimestamp(
    val statusDescriptionType: EventStatusDescriptionType,
    val timestamp: String,
)
