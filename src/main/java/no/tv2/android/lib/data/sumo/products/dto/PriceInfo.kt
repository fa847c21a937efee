/*
 * Serializable price record: initial and recurring integer amounts plus their PriceText strings.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class PriceInfo(
    val initialPrice: Int,
    val recurringPrice: Int,
    val texts: PriceText,
)
