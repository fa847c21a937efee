package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * One of the user's orders (GET productapi/api/user/{userId}/order...): the product bought and its
 * status. Fields other than id may be absent.
 */
@Serializable
public data class Order(
    val id: String,
    val productId: String? = null,
    val status: OrderStatus? = null,
)
