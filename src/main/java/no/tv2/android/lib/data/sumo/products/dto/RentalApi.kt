/*
 * Serializable rental record tying a content id to an end date and an est flag.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import serializers.OffsetDateTimeSerializer
import java.time.OffsetDateTime

@Serializable
data class RentalApi(
    val contentId: String,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val endDate: OffsetDateTime,
    val est: Boolean
)
