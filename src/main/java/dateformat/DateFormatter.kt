package dateformat

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/** The day as the live overview's date picker shows it and its analytics report it ("Thu 1. May"). */
object DateFormatter {
    private val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE d. MMM")

    fun formatDate(date: LocalDate): String = date.format(DAY)
}
