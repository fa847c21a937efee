package dates

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException

/**
 * Reads the content-discovery API's date-time strings. A time with an offset (e.g.
 * "2024-05-01T18:00:00Z") is shown in the device's zone; a time without one is taken as it is.
 * Text that is neither gives null.
 */
object DateConverter {
    fun convert(value: String): LocalDateTime? =
        try {
            OffsetDateTime.parse(value).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        } catch (e: DateTimeParseException) {
            try {
                LocalDateTime.parse(value)
            } catch (e: DateTimeParseException) {
                null
            }
        }
}
