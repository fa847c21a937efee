/*
 * Picks the concrete PaymentInfo subtype for a JSON object by reading its paymentProvider string,
 * then kotlinx.serialization decodes the whole object with that subtype's serializer.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SerializerPaymentInfoParametricSerializer :
    JsonContentPolymorphicSerializer<PaymentInfo>(PaymentInfo::class) {

    /**
     * The descriptor gives this serializer the name PaymentInfo with a string primitive kind.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PaymentInfo", PrimitiveKind.STRING)

    /**
     * getValue throws when paymentProvider is absent, and jsonObject throws for non-object input;
     * any unlisted provider string, such as "PAYPAL", falls back to Unknown.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<PaymentInfo> = when (element.jsonObject.getValue("paymentProvider").jsonPrimitive.content) {
        "VOUCHER" -> PaymentInfo.Voucher.serializer()
        "CREDITCARD" -> PaymentInfo.CreditCard.serializer()
        "CORPORATE" -> PaymentInfo.Corporate.serializer()
        "ALTIBOX" -> PaymentInfo.Altibox.serializer()
        else -> PaymentInfo.Unknown.serializer()
    }
}
