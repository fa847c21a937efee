/*
 * Enumerates access types, serialized by a nested object rather than a companion, built from every
 * constant via values().
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import serializers.DefaultEnumSerializer

@Serializable(TypeOfAccess.TypeOfAccessSerializer::class)
enum class TypeOfAccess {
    AVOD,
    PAID,
    HVOD;

    // Unknown values fall back to AVOD
    object TypeOfAccessSerializer : DefaultEnumSerializer<TypeOfAccess>(AVOD, values())
}
