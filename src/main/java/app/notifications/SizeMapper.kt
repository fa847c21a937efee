/*
 * Maps a List to its element count; other input fails the cast.
 */
package app.notifications

import io.reactivex.rxjava3.functions.Function

object SizeMapper : Function<Any, Any> {
    override fun apply(value: Any): Any {
        return (value as List<*>).size
    }

}
