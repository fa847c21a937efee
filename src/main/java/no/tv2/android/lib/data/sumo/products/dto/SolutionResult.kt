/*
 * Serializable result pairing a required solution id with optional products and product info, each
 * defaulting to null when absent.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class SolutionResult(
    val solution: SolutionResultId,
    val activeProduct: SolutionProduct? = null,
    val newProduct: SolutionProduct? = null,
    val addOn: SolutionProduct? = null,
    val simpleProductInfo: SimpleProductInfo? = null
)
