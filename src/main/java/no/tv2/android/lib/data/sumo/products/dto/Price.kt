/*
 * Serializable holder for two integer amounts, initial and recurring.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val initial: Int,
    val recurring: Int,
)
