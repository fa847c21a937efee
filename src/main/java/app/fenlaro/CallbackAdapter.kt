/*
 * Wraps one function so it serves as an RxJava Consumer, as an androidx Function applied over a
 * list, and as a Double-to-Double function.
 */
package app.fenlaro

import androidx.arch.core.util.Function
import io.reactivex.rxjava3.functions.Consumer

/** Adapts a function value to several callback interfaces. */
class CallbackAdapter<T : Any>(
    val function: (T) -> Unit
) : (Double) -> Double, Function<Any, Any>, Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(argument: Any): Any {
        // Calls function on each list element and returns the results in order.
        return (argument as List<*>).map { (function as (Any?) -> Any?)(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Double): Double {
        return (function as (Double) -> Any?)(value) as Double
    }
}
