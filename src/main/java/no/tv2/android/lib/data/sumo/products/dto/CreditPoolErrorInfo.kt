/*
 * Serializable error payload bundling credit pool and partner details; alternativeAccessType is
 * null when absent.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreditPoolErrorInfo(
    val creditPoolInfo: CreditPoolInfo,
    val externalPartner: ExternalPartner,
    val alternativeAccessType: String? = null,
)
