/*
 * Wraps a SettingsStateObserverFunction as a LiveData Observer that passes every value straight to
 * the function.
 */
package app.settings.actions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: SettingsStateObserverFunction) :
    Observer<Any>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * SettingsStateObserverFunction defines no equals of its own. Two adapters are therefore equal
     * only when they wrap the same function instance, and hashCode matches that rule.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any) {
        function.invoke(value)
    }
}
