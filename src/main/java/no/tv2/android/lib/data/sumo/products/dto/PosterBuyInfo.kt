/*
 * Carries one product purchase offer as a serializable value, with the product's identity and
 * type, the chosen period, optional price, card, credit pool and opt-out, and flags for existing
 * access and PIN entry.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from the input, and paymentProvider then falls back to
 * OTHER; the others, including both Boolean flags, must be present or decoding fails.
 */
@Serializable
data class PosterBuyInfo(
    val productId: String,
    val productName: String,
    val productType: ProductType,
    val priceInfo: PriceInfo? = null,
    val periodId: ProductPeriod,
    val periodTitle: String,
    val addOns: List<String>,
    val defaultCard: CreditCard? = null,
    val paymentProvider: PaymentProvider = PaymentProvider.OTHER,
    val creditPoolInfo: CreditPoolInfo? = null,
    val optOut: OptOut? = null,
    val contentTitle: String? = null,
    val hasAlreadyAccessToAsset: Boolean,
    val pinCodeRequired: Boolean
)
