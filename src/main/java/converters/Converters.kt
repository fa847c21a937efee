package converters

import androidx.room.TypeConverter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Room type converters of SportDatabase: times are stored as ISO text without a zone, the form
 * that SQLite's datetime() reads in the reels-history queries.
 */
class Converters {
    @TypeConverter
    fun fromLocalDateTime(value: LocalDateTime?): String? =
        value?.let { DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(it) }

    @TypeConverter
    fun toLocalDateTime(value: String?): LocalDateTime? =
        value?.let { LocalDateTime.parse(it, DateTimeFormatter.ISO_LOCAL_DATE_TIME) }
}
