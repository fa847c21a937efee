/*
 * Serializable asset record; all three fields lack defaults, so each must be present when decoded.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class TvodInfo(
    val assetId: Long,
    val title: String,
    val est: Boolean
)
