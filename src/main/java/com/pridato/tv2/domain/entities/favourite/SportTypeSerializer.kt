package com.pridato.tv2.domain.entities.favourite

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * The `sport.type` field of the favourites API. It may come as the sport's match-data id (1) or as
 * its name ("FOOTBALL", "football", "ice_hockey"); anything else is UNDEFINED, so an unknown sport
 * does not fail the whole favourites list. Written back as the constant name.
 */
object SportTypeSerializer : KSerializer<SportType> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.pridato.tv2.domain.entities.favourite.SportType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): SportType {
        if (decoder is JsonDecoder) {
            val element = decoder.decodeJsonElement() as? JsonPrimitive ?: return SportType.UNDEFINED
            if (!element.isString) {
                return SportType.from(element.intOrNull)
            }
            return fromName(element.content)
        }
        return fromName(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: SportType) {
        encoder.encodeString(value.name)
    }

    private fun fromName(value: String): SportType =
        SportType.values().firstOrNull { it.name.equals(value.trim(), ignoreCase = true) }
            ?: SportType.fromAnalyticsValue(value)
            ?: value.trim().toIntOrNull()?.let { SportType.from(it) }
            ?: SportType.UNDEFINED
}
