package text

/**
 * Checks on texts shown in rows: a label is shown only when it has something to read.
 */
object TextChecks {

    /** True for a text with at least one non-blank character; false for null, empty or blank. */
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
