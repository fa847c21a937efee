/*
 * Serializable record of an external partner's name, text, call-to-action label and URL.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class ExternalPartner(
    val partner: String,
    val text: String,
    val ctaText: String,
    val url: String,
)
