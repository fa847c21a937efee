package dates

import org.threeten.bp.LocalDate

/** Date checks of the native live screens. */
object DateUtils {
    fun isToday(date: LocalDate): Boolean = date == LocalDate.now()
}
