package app.util

/** Checks on values read from outside (tokens, ids). */
object StringChecks {
    /** True for a string with at least one character. */
    @JvmStatic
    fun isValid(value: String?): Boolean = !value.isNullOrEmpty()
}
