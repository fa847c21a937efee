/*
 * Merges its arguments with combineDistinct, putting the second first; a non-List argument throws
 * ClassCastException.
 */
package app.notifications

import io.reactivex.rxjava3.functions.BiFunction
import app.util.collections.combineDistinct

internal object TopicListMerger : BiFunction<Any, Any, Any> {
    override fun apply(
        matchTopics: Any,
        teamTopics: Any
    ): Any {
        return combineDistinct(teamTopics as List<*>, matchTopics as List<*>)
    }
}
