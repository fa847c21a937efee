package app.polls2

/**
 * Joins the option shares of the two man-of-the-match questions (home, away) into one map keyed by
 * option id; where both hold an id, the second one's share is kept. Null when both are null.
 */
class MapMergeFunction : (Map<String, Double?>?, Map<String, Double?>?) -> Map<String, Double?>? {
    override fun invoke(first: Map<String, Double?>?, second: Map<String, Double?>?): Map<String, Double?>? {
        if (first == null && second == null) return null
        return first.orEmpty() + second.orEmpty()
    }
}
