/*
 * Reads and writes OffsetDateTime as a plain string; the guide's JSON decoder registers it as
 * contextual.
 */
package xr

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.OffsetDateTime

/**
 * The programme guide's `start`/`stop` times: ISO date-times with an offset.
 */
object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("org.threeten.bp.OffsetDateTime", PrimitiveKind.STRING)

    /**
     * toString writes the ISO form that parse reads back.
     */
    override fun serialize(encoder: Encoder, value: OffsetDateTime) = encoder.encodeString(value.toString())

    /**
     * A string not in ISO offset date-time form throws DateTimeParseException, failing the whole
     * decode.
     */
    override fun deserialize(decoder: Decoder): OffsetDateTime = OffsetDateTime.parse(decoder.decodeString())
}
