/*
 * Serializable price strings; condition and differentRecurringPrice become null when missing from
 * decoded input.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class PriceText(
    val price: String,
    val unit: String,
    val condition: String? = null,
    val differentRecurringPrice: String? = null,
)
