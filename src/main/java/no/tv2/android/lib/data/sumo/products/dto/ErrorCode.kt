package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import serializers.DefaultEnumSerializer

/**
 * Codes not listed here decode to OTHER through the serializer's default.
 */
@Serializable(with = ErrorCode.ErrorCodeSerializer::class)
enum class ErrorCode {
    MUST_GO_TO_EXTERNAL_PARTNER,
    CREDIT_POOL_IS_EMPTY,
    OTHER;

    // Serializer built from all entries with OTHER as the default value
    object ErrorCodeSerializer : DefaultEnumSerializer<ErrorCode>(OTHER, values())
}
