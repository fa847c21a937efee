/*
 * Serializable body tying a credit pool order to a product and period; pinCode may be left out and
 * then defaults to null.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreditPoolPurchaseBody(
    val creditPoolOrderId: String,
    val productId: String,
    val periodId: String,
    val pinCode: String? = null
)
