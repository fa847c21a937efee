/*
 * Serializable position paired with a duration that may be null.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class OffsetApi(
    val pos: Long,
    val duration: Long?,
)
