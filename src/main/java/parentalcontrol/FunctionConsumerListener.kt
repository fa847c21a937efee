/*
 * Lets one Function1 act as both an RxJava Consumer and a Play services OnSuccessListener. Both
 * paths pass the argument on and discard the result.
 */
package parentalcontrol

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Consumer
import lambdas.Function1

class FunctionConsumerListener(
        private val callback: Function1<Any?, Any?>,
) : Consumer<Any?>, OnSuccessListener<Any?> {
    override fun accept(param1: Any?) {
        callback(param1)
    }

    override fun onSuccess(param1: Any?) {
        callback(param1)
    }
}
