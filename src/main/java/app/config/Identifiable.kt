package app.config

/**
 * Something with an id (matched against an expected id).
 */
interface Identifiable {
    fun id(): String
}
