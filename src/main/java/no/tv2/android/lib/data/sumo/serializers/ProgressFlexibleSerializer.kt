/*
 * Encodes a progress Float unchanged, but decodes it leniently, so one malformed progress value
 * becomes 0.0f instead of failing the whole enclosing object.
 */
package no.tv2.android.lib.data.sumo.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Falls back to 0 when the progress value can't be decoded as a Float
internal object ProgressFlexibleSerializer : KSerializer<Float> {
    /**
     * Declared as a FLOAT primitive and named after this object's class.
     */
    override val descriptor = PrimitiveSerialDescriptor(ProgressFlexibleSerializer::class.java.simpleName, PrimitiveKind.FLOAT)

    override fun serialize(encoder: Encoder, value: Float) {
        encoder.encodeFloat(value)
    }

    override fun deserialize(decoder: Decoder): Float =
        try {
            // Every Exception is caught here, not only decoding errors.
            decoder.decodeFloat()
        } catch (e: Exception) {
            0.0f
        }
}
