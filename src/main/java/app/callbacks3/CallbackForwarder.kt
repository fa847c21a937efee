/*
 * Adapts one function to several listener interfaces: onSuccess and accept pass their value
 * straight to callback, while apply hands callback and the value to DataSource.a.
 */
package app.callbacks3

import androidx.arch.core.util.Function
import androidx.paging.DataSource
import com.google.android.gms.tasks.OnSuccessListener

class CallbackForwarder(val callback: (Any?) -> Any?) : OnSuccessListener<Any?>, R5.d<Any?>, Function<Any?, Any?> {
    override fun accept(value: Any?) {
        callback(value)
    }

    override fun apply(value: Any?): Any? {
        return DataSource.a(callback, value)
    }

    override fun onSuccess(p0: Any?) {
        callback(p0)
    }
}
