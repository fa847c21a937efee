/*
 * Serializable product record in which only productType is required; any other missing field
 * decodes to an empty string, an empty list, zero or null.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class Product(
    val id: String = "",
    val name: String = "",
    val productType: ProductType,
    val tvodInfo: TvodInfo? = null,
    val categories: List<String> = emptyList(),
    val maxConcurrentStreams: Int = 0,
    val swimLane: String = "",
    val shortName: String = "",
)
