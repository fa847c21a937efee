package app.callbacks3

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.window.embedding.ActivityRule
import androidx.window.embedding.EmbeddingAdapter
import androidx.window.extensions.core.util.function.Predicate
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import java.io.IOException
import app.session2.AuthHandler
import app.session2.AuthStatus

/**
 * Kind only affects run(). The other overrides cast target to their own type whatever kind is.
 */
class TaskCallbacks(
    val target: Any, val kind: Int
) : OnFailureListener, l6.a_2, Predicate<Any?>, Continuation<Any?, Any?>, w0.a_2.a_3<Any?> {
    override fun execute(): Any? {
        return (target as v0.c).t()
    }

    override fun onFailure(e: Exception) {
        (target as q6.b_2.a_2).b(e)
    }

    override fun run() {
        when (kind) {
            1 -> (target as () -> Any?).invoke()
            else -> {
                val handler = target as AuthHandler
                // AUTHORIZED is published first, then the pending reauth subscription is disposed.
                // A null disposable is skipped.
                handler.notAuthorizedSubject.onNext(AuthStatus.AUTHORIZED)
                val disposable = handler.pollsReauthDisposable
                if (disposable != null) {
                    m6.b_2.dispose(disposable)
                }
                ja.a_2.a.a("AuthHandler.reauthorizePollsFirebaseToken success")
            }
        }
    }

    override fun test(p0: Any?): Boolean {
        return EmbeddingAdapter.f(target as ActivityRule, p0 as Activity)
    }

    override fun then(task: Task<Any?>): Any? {
        // A null Bundle is treated like an unrecognised response and ends as
        // SERVICE_NOT_AVAILABLE.
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in order: registration_id, then unregistered, then error. The first
        // present string wins.
        result.getString("registration_id")?.let { return it }
        result.getString("unregistered")?.let { return it }
        val error = result.getString("error")
        // RST maps to INSTANCE_ID_RESET. Any other error string becomes the exception message as
        // is.
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        error?.let {
            throw IOException(error)
        }
        // No known key: the whole bundle is logged with a stack trace, then the call fails.
        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }
}
