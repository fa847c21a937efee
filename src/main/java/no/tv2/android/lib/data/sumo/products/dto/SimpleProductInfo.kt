/*
 * Holds one product offer's identity, type, price, period, add-ons, optional default card and
 * access and PIN flags for kotlinx serialization.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * Only defaultCard has a default value, so every other field must be present when decoding.
 */
@Serializable
data class SimpleProductInfo(
    val productId: String,
    val productName: String,
    val productType: ProductType,
    val priceInfo: PriceInfo,
    val periodId: ProductPeriod,
    val periodTitle: String,
    val addOns: List<String>,
    val defaultCard: CreditCard? = null,
    val hasAlreadyAccessToAsset: Boolean,
    val pinCodeRequired: Boolean
)
