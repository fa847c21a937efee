/*
 * Serializable purchase status holding only whether the purchase has completed.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseStatusResponse(
    val completed: Boolean
)
