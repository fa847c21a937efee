package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable
import serializers.DefaultEnumSerializer

/**
 * The companion is the serializer, so UNKNOWN must stay as the fallback entry.
 */
@Serializable(with = Gender.Companion::class)
enum class Gender {
    UNKNOWN,
    FEMALE,
    MALE,
    NON_BINARY,
    ;

    // Falls back to UNKNOWN for values not in this enum.
    companion object : DefaultEnumSerializer<Gender>(UNKNOWN, values())
}
