package app.callbacks3

import app.logging.Timber
import io.reactivex.rxjava3.core.CompletableEmitter

class AuthSuccessCallback(completable: CompletableEmitter) :
    (Any?) -> Any? {
    val completable: CompletableEmitter = completable

    /**
     * The sign-in result value is ignored. Only onComplete() is called on completable, after logging.
     */
    override fun invoke(value: Any?): Any? {
        val self = this.completable
        Timber.forest.debug("Firebase signed successfully!")
        self.onComplete()
        return Unit
    }
}
