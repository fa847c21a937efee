/*
 * Serializable request body: product and period IDs, add-ons sent under the JSON key "addOns", and
 * an optional assetId and pin that default to null.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseBody(
    val productId: String,
    val periodId: String,
    @SerialName("addOns") val addOnds: List<String>,
    val assetId: Long? = null,
    val pin: String? = null
)
