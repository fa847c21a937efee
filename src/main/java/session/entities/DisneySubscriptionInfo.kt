/*
 * Serializable value holding a subscription's product id and whether that subscription is a
 * promotion.
 */
package session.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.DisneySubscriptionInfo")
data class DisneySubscriptionInfo(
    val productId: String,
    val isPromo: Boolean,
)
