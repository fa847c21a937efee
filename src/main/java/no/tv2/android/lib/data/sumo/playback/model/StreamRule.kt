/*
 * Serializable stream-limit fields, each nullable and defaulting to null when missing from the
 * decoded input.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class StreamRule(
    val subscriptionLimitConcurrentStream: Int? = null,
    val categoryLimitName: String? = null,
    val categoryLimitValue: String? = null,
)
