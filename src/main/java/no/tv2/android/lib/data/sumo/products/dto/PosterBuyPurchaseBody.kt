/*
 * Serializable purchase request with required product, period, add-on and payment-provider fields.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class PosterBuyPurchaseBody(
    val productId: String,
    val periodId: String,
    val addOns: List<String>,
    @Serializable(PaymentProvider.PaymentProviderSerializer::class)
    val paymentProvider: PaymentProvider,
    val contentId: String? = null,
    val pinCode: String? = null,
    val redirectUrl: String? = null,
    val continueOnDifferentDevice: Boolean? = null,
    val campaign: String? = null,
)
