/*
 * Describes a subscription for kotlinx.serialization. The last four properties have defaults, so
 * input that lacks them still decodes, as null, false or empty lists.
 */
package session.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed SerialName makes the serialized type name independent of this class's own package.
 */
@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.SubscriptionInfo")
data class SubscriptionInfo(
    val accessType: AccessType,
    val maxConcurrentStreams: Int,
    val productIds: List<String>,
    val rentals: List<Rental>,
    val disney: DisneySubscriptionInfo? = null,
    val hasExternalPp: Boolean = false,
    val paymentProviders: List<String> = emptyList(),
    val catchupOnly: List<String> = emptyList(),
)
