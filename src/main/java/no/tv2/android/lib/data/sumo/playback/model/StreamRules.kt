/*
 * Serializable stream limits whose fields all default to null; here the category limit value is
 * numeric.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class StreamRules(
    val subscriptionLimitConcurrentStream: Int? = null,
    val categoryLimitName: String? = null,
    val categoryLimitValue: Int? = null,
)
