/*
 * Serializable saved-card record; its LocalDate expiration is Contextual, so the Json instance
 * needs a registered LocalDate serializer.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import java.time.LocalDate

@Serializable
data class CreditCard(
    val paymentMethodId: String,
    val card: String,
    @Contextual val expiration: LocalDate,
    val cardType: CardType
)
