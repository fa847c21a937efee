/*
 * Describes an order's state as a serializable record, and the file-wide annotation makes every
 * OffsetDateTime property here use OffsetDateTimeSerializer.
 */
@file:UseSerializers(OffsetDateTimeSerializer::class)

package no.tv2.android.lib.data.sumo.products.dto

import java.time.OffsetDateTime

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

import serializers.OffsetDateTimeSerializer

/**
 * Only active, recurring and startDate are required, and the other fields fall back to null when
 * missing from the input.
 */
@Serializable
public data class OrderStatus(
    val active: Boolean,
    val recurring: Boolean,
    val startDate: OffsetDateTime,
    val unfreezeDate: OffsetDateTime? = null,
    val freezeDate: OffsetDateTime? = null,
    val stopDate: OffsetDateTime? = null,
    val bindingUntilDate: OffsetDateTime? = null,
    val nextRenewalDate: OffsetDateTime? = null,
    val frozen: Boolean? = null,
    val instantStop: Boolean? = null,
)
