/*
 * Disney part of an order; a missing isPromo decodes as false, not null.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class SimpleOrderDisney(
    val productId: String? = null,
    val isPromo: Boolean? = false
)
