/*
 * Holds a user's order as decoded by kotlinx.serialization; only typeOfAccess and
 * maxConcurrentStreams lack defaults, so input missing either of them fails to decode.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key hasExternalPP maps to the hasExternalPp property.
 */
@Serializable
data class SimpleOrder(
    val userId: Long = 0L,
    val typeOfAccess: TypeOfAccess,
    val maxConcurrentStreams: Int,
    val productIds: List<String> = emptyList(),
    val addOnIds: List<String> = emptyList(),
    val rentals: List<RentalApi> = emptyList(),
    val disney: SimpleOrderDisney? = null,
    @SerialName("hasExternalPP") val hasExternalPp: Boolean = false,
    val paymentProviders: List<String> = emptyList(),
    val catchupOnly: List<String> = emptyList()
)
