/*
 * Serializable enum of payment card brands, encoded by constant names such as VISA.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
enum class CardType {
    AMERICAN_EXPRESS,
    DINERS_CLUB,
    DISCOVER_CARD,
    MAESTRO,
    MASTERCARD,
    VISA,
    UNKNOWN
}
