/*
 * Adapts a plain lambda to a LiveData Observer. Equality and hashing follow the wrapped lambda, so
 * two wrappers of the same lambda count as the same observer.
 */
package app.parentalcontrol

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ParentalControlObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value);
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
