/*
 * Serializable live slot record holding a stream value, start time and duration.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable
import serializers.OffsetDateTimeSerializer
import java.time.OffsetDateTime

@Serializable
data class LiveSlotApi(
    val cq: String,
    val stream: String,
    @Serializable(with = OffsetDateTimeSerializer::class) val startTime: OffsetDateTime,
    val duration: Long,
)
