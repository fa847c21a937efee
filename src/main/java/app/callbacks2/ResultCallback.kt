package app.callbacks2

import com.google.android.gms.tasks.OnFailureListener

/**
 * The failure is dropped and a no-argument function runs instead.
 */
class ResultCallback(val target: Any?, val type: Int) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (type) {
            else -> (target as Function0<*>).invoke()
        }
    }
}
