package user.session

import com.google.android.material.color.utilities.Hct
import com.google.android.material.color.utilities.TemperatureCache
import app.platform.b_2
import usercontext.UserContext
import usercontext.UserContextProvider

// class_id selects which of the two functions this adapter applies to target
class FunctionAdapter(val target: Any, val class_id: Int) : java.util.function.Function<Any?, Any?> {
    /**
     * class_id 0 expects a b_2 input. Every other value takes the TemperatureCache branch and
     * expects an Hct.
     */
    override fun apply(input: Any?): Any? {
        when (class_id) {
            0 -> {
                // the event itself is not used, only its type is enforced
                (input as b_2)
                // Throws ClassCastException if context is not a UserContext or entities is not a
                // List.
                return ((target as UserContextProvider).context as UserContext).entities as List<*>
            }
            else -> return TemperatureCache.a(target as TemperatureCache, input as Hct)
        }
    }
}
