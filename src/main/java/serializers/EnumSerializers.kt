/*
 * Builds a strict enum serializer: a constant's name is written as a string and read back by exact
 * match, unlike DefaultEnumSerializer, which ignores case and falls back to its default.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes an enum by its constant name under the given serial name. Unknown names fail.
 */
fun <T : Enum<T>> createEnumSerializer(serialName: String, values: Array<T>): KSerializer<T> =
    object : KSerializer<T> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: T) {
            encoder.encodeString(value.name)
        }

        override fun deserialize(decoder: Decoder): T {
            val name = decoder.decodeString()
            // Case counts: with constants A and B, "a" matches neither and throws an error that
            // names the text and serialName.
            return values.firstOrNull { it.name == name }
                ?: throw SerializationException("$name is not a value of $serialName")
        }
    }
