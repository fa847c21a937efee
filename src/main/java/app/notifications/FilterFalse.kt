/*
 * Keeps only the false entries of a Boolean list, in order.
 */
package app.notifications

import io.reactivex.rxjava3.functions.Function

object FilterFalse : Function<Any, Any> {
    override fun apply(value: Any): Any {
        return (value as List<Boolean>).filter { !it }
    }

}
