/*
 * Deserializes one channel's programme guide from snake_case JSON, and its end time needs a
 * contextual OffsetDateTime serializer.
 */
package no.tv2.android.lib.data.sumo

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class EpgChannel(
    @SerialName("channel_id") val channelId: Long,
    @SerialName("epg_items") val epgItems: List<EpgItem>,
    @Contextual val end: OffsetDateTime
)
