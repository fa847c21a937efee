package app.feedback

/** The rows of the settings screen's feedback list. */
enum class FeedbackItemType {
    /** Opens the user survey. */
    USER_SURVEY,

    /** Writes a bug report by e-mail. */
    REPORT_BUGS,
}
