/*
 * Models a saved payment method as a closed set of variants, each naming its payment provider,
 * where only the credit-card variant carries extra details and the base type is serialized through
 * its own serializer.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import serializers.LocalDateSerializer
import java.time.LocalDate

sealed class PaymentInfo {
    abstract val paymentProvider: String

    /**
     * Fields with defaults may be absent from input, but cardType has no default, so decoding
     * fails without it.
     */
    @Serializable
    data class CreditCard(
        override val paymentProvider: String,
        val paymentMethodId: String = "",
        val card: String = "",
        @Serializable(with = LocalDateSerializer::class)
        val expiration: LocalDate? = null,
        val cardType: CardType,
    ) : PaymentInfo()

    @Serializable
    data class Altibox(override val paymentProvider: String) : PaymentInfo()

    @Serializable
    data class Corporate(override val paymentProvider: String) : PaymentInfo()

    @Serializable
    data class Voucher(override val paymentProvider: String) : PaymentInfo()

    @Serializable
    data class Unknown(override val paymentProvider: String) : PaymentInfo()

    companion object {
        /**
         * Exposes SerializerPaymentInfoParametricSerializer as the serializer for the sealed base
         * type.
         */
        fun serializer(): KSerializer<PaymentInfo> = SerializerPaymentInfoParametricSerializer()
    }
}
