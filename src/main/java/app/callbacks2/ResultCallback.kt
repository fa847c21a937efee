package app.callbacks2

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.core.TokenProvider

/**
 * type only affects onFailure. 1 forwards the exception, and any other value drops it and runs a
 * no-argument function. onSuccess ignores type.
 */
class ResultCallback(val target: Any?, val type: Int) : OnSuccessListener<Any?>, OnFailureListener {

    override fun onFailure(e: Exception) {
        when (type) {
            1 -> (target as q6.b_2.a_2).b(e)
            else -> (target as Function0<*>).invoke()
        }
    }

    override fun onSuccess(result: Any?) {
        AndroidAppCheckTokenProvider.c(
            target as TokenProvider.GetTokenCompletionListener,
            result as AppCheckTokenResult
        )
    }
}
