package app.callbacks3

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCallerKt
import com.google.android.gms.tasks.OnSuccessListener
import com.pridato.tv2.MelmevoApplication

class ResultCallbackAdapter(val callback: (Any?) -> Any?, val kind: Int) : OnSuccessListener<Any?>, R5.d<Any?>, ActivityResultCallback<Any?> {
    override fun accept(value: Any?) {
        callback(value)
    }

    override fun onActivityResult(p0: Any?) {
        ActivityResultCallerKt.b(callback, p0)
    }

    /**
     * Every kind forwards p0 unchanged. The non-zero branch only reads MelmevoApplication.state
     * first.
     */
    override fun onSuccess(p0: Any?) {
        when (kind) {
            0 -> callback(p0)
            else -> {
                // Reads MelmevoApplication's static state before forwarding
                val state = MelmevoApplication.state
                callback(p0)
            }
        }
    }
}
