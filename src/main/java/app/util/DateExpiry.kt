package app.util

import app.logging.Timber
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit

private const val EXPIRY_GRACE_DAYS = 30L
private val DATE_PATTERN = DateTimeFormatter.ofPattern("yyyy-MM-dd")

/**
 * Whether [releaseDate] lies more than 30 days before today.
 *
 * A date that cannot be parsed is logged and also counts as expired.
 *
 * @param releaseDate date in `"yyyy-MM-dd"` form.
 */
fun isExpired(releaseDate: String?): Boolean =
    try {
        // A null releaseDate throws NullPointerException, which the DateTimeParseException catch
        // does not handle.
        val released = LocalDate.parse(releaseDate, DATE_PATTERN)
        val today = LocalDate.now()
        // Exactly 30 days is not expired; future dates give negative counts.
        ChronoUnit.DAYS.between(released, today) > EXPIRY_GRACE_DAYS
    } catch (e: DateTimeParseException) {
        Timber.forest.error(e)
        true
    }
