/*
 * Serializable holder of heading, text, ctaText and url, all required, plus partner, which
 * defaults to null when absent.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class OptOutLeft(
    val heading: String,
    val text: String,
    val ctaText: String,
    val partner: String? = null,
    val url: String
)
