/*
 * Wraps a Function1 so that RxJava accept and Play services onSuccess both call it with the same
 * argument and ignore what it returns.
 */
package parentalcontrol

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Consumer
import lambdas.Function1

class FunctionSuccessListener(private val callback: Function1<Any?, Any?>) : Consumer<Any?>, OnSuccessListener<Any?> {
    override fun accept(param1: Any?) {
        callback(param1)
    }

    override fun onSuccess(param1: Any?) {
        callback(param1)
    }
}
