/*
 * Lists the payment providers, which are decoded through a lenient custom serializer.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

import serializers.DefaultEnumSerializer

@Serializable(with = PaymentProvider.PaymentProviderSerializer::class)
public enum class PaymentProvider {
    CREDITCARD,
    CREDITCARD_STRIPE,
    CREDIT_POOL,
    AMEDIA,
    /**
     * The serializer below passes OTHER as its default, so it must stay in the enum.
     */
    OTHER;

    // Unknown values decode to OTHER
    internal object PaymentProviderSerializer : DefaultEnumSerializer<PaymentProvider>(
        OTHER,
        values()
    )
}
