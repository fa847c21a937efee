/*
 * Optional stream limits, kept as strings; every field defaults to null, so a decoder accepts
 * missing keys.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class StreamRulesApi(
    val categoryLimitName: String? = null,
    val categoryLimitValue: String? = null,
    val subscriptionLimitConcurrentStream: String? = null
)
