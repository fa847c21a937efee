package app.analytics

data class AnalyticsUser(
    val profileID: String? = null,
    val userID: String? = null
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    val schema: String = "iglu:no.tv2/tv2_user/jsonschema/1-0-2"

    // The text keeps the schema's type name rather than the class name.
    override fun toString(): String = "Tv2User(profileID=$profileID, userID=$userID)"
}
