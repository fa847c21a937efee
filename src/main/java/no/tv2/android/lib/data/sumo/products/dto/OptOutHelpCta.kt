/*
 * Serializable call-to-action pairing display text with its target URL, nested in OptOut as
 * helpCTA.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class OptOutHelpCta(
    val text: String,
    val url: String,
)
