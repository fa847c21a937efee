package app.notifications

import app.functions.BiFunction
import app.util.collections.combineDistinct

internal object TopicListMerger : BiFunction<Any, Any, Any> {
    override fun merge(
        matchTopics: Any,
        teamTopics: Any
    ): Any {
        // Team topics go first. Both arguments must be lists, or the cast throws
        // ClassCastException.
        return combineDistinct(teamTopics as List<*>, matchTopics as List<*>)
    }
}
