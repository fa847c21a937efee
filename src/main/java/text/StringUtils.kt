package text

/** The text checks, under the name the goal show uses. */
typealias StringUtils = TextChecks
