/*
 * Serializable holder of heading, text and ctaText, each required when decoding.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class OptOutRight(
    val heading: String,
    val text: String,
    val ctaText: String
)
