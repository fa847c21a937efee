/*
 * Decoded purchase result; order and redirectUrl default to null when absent from the payload.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseResponse(
    val completed: Boolean,
    val orderId: String,
    val order: Order? = null,
    val redirectUrl: String? = null
)
