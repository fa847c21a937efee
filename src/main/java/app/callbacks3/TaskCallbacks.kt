package app.callbacks3

import com.google.android.gms.tasks.OnFailureListener
import app.logging.Timber
import app.session2.AuthHandler
import app.session2.AuthStatus
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.functions.Action

/**
 * Kind only affects run(). onFailure casts target to a CompletableEmitter whatever kind is.
 * (The merged class also carried library-internal roles, a window-embedding rule test, a
 * FirebaseMessaging token continuation and a cache executor, that the app never reaches.)
 */
class TaskCallbacks(
    val target: Any, val kind: Int
) : OnFailureListener, Action {

    override fun onFailure(e: Exception) {
        (target as CompletableEmitter).onError(e)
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
                    disposable.dispose()
                }
                Timber.d("AuthHandler.reauthorizePollsFirebaseToken success")
            }
        }
    }
}
