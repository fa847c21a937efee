/*
 * Lets one function serve as an Rx Consumer, an activity-result callback and a Task success
 * listener, each passing its argument to callback.
 */
package app.callbacks3

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.rxjava3.functions.Consumer

/**
 * Only onSuccess reads kind.
 */
class ResultCallbackAdapter(val callback: (Any?) -> Any?, val kind: Int) : OnSuccessListener<Any?>, Consumer<Any>, ActivityResultCallback<Any?> {
    override fun accept(value: Any) {
        callback(value)
    }

    override fun onActivityResult(p0: Any?) {
        callback(p0)
    }

    /**
     * Every kind forwards p0 unchanged.
     */
    override fun onSuccess(p0: Any?) {
        when (kind) {
            0 -> callback(p0)
            else -> callback(p0)
        }
    }
}
