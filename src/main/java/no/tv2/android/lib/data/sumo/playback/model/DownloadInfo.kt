/*
 * Serializable download metadata whose expires value is read and written through
 * OffsetDateTimeSerializer.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable
import serializers.OffsetDateTimeSerializer

import java.time.OffsetDateTime

@Serializable
data class DownloadInfo(
    @Serializable(with = OffsetDateTimeSerializer::class)
    val expires: OffsetDateTime,
)
