/*
 * Serializable record tying an asset id to its offset and an optional live program id.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class LiveProgressApi(
    val assetId: Long,
    val offset: OffsetApi,
    val liveChannelProgramGpid: String?,
)
