/*
 * Writes java.time dates as ISO-8601 strings for kotlinx.serialization and reads them back with
 * the same formatter each one writes with, so a value round-trips. Both serializers reach
 * @Contextual fields only through dateSerializersModule, which a format has to be given.
 */
package serializers

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.SerializersModule

/** ISO-8601 date-time with offset, e.g. 2024-05-01T12:00:00+02:00. */
object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    /**
     * The STRING kind makes a format see a plain string, so JSON holds the text itself, not an
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("java.time.OffsetDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        encoder.encodeString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
    }

    /**
     * Text that does not fit the pattern makes parse throw DateTimeParseException, and nothing
     * here catches it.
     */
    override fun deserialize(decoder: Decoder): OffsetDateTime =
        OffsetDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}

/** ISO-8601 date, e.g. 2001-03-09. */
object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("java.time.LocalDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDate) {
        encoder.encodeString(value.format(DateTimeFormatter.ISO_LOCAL_DATE))
    }

    /**
     * "2001-03-09" parses, but "2001-03-09T10:00" fails, since ISO_LOCAL_DATE takes only the date.
     */
    override fun deserialize(decoder: Decoder): LocalDate =
        LocalDate.parse(decoder.decodeString(), DateTimeFormatter.ISO_LOCAL_DATE)
}

/** The contextual serializers that @Contextual date fields need. */
val dateSerializersModule: SerializersModule = SerializersModule {
    // Only these two types resolve contextually here; any other @Contextual type needs its own
    // entry.
    contextual(OffsetDateTime::class, OffsetDateTimeSerializer)
    contextual(LocalDate::class, LocalDateSerializer)
}
