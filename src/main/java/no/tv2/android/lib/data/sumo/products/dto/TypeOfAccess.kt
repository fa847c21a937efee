package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import serializers.EnumWithDefaultSerializer

/**
 * Without this annotation, an unrecognised access type would fail decoding.
 */
@Serializable(TypeOfAccess.TypeOfAccessSerializer::class)
internal enum class TypeOfAccess {
    AVOD,
    PAID,
    HVOD;

    // Unknown values fall back to AVOD
    object TypeOfAccessSerializer : EnumWithDefaultSerializer<TypeOfAccess>(AVOD, values())
}
