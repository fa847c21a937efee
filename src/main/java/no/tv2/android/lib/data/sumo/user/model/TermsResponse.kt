/*
 * Terms model whose text, version and updated fields fall back to empty or zero defaults when
 * missing.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class TermsResponse(
    val text: String = "",
    val version: Int = 0,
    val updated: String = ""
)
