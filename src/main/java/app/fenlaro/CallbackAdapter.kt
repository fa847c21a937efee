package app.fenlaro

import R5.d
import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.paging.DataSource

/** Adapts a function value to several callback interfaces. */
class CallbackAdapter<T>(
    val function: (T) -> Unit
) : DoubleFunction, Function<Any, Any>, d<T> {

    /**
     * Each interface method forwards to the same function, so one instance can serve any of these
     * callback types.
     */
    override fun accept(value: T) {
        function(value)
    }

    /**
     * Casts the argument to List, so any other argument type throws ClassCastException.
     */
    override fun apply(argument: Any): Any {
        return DataSource.b(function, argument as List<*>)
    }

    override fun invoke(value: Double): Double {
        return Rgb.f(function, value)
    }
}
