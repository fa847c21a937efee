/*
 * Serializable opt-out content combining a heading, left and right parts, and a help
 * call-to-action.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class OptOut(
    val heading: String,
    val left: OptOutLeft,
    val right: OptOutRight,
    val helpCTA: OptOutHelpCta,
)
