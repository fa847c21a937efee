/*
 * Error callback for the polls login started by SessionStateHandler. It marks notAuthorizedSubject
 * NOT_AUTHORIZED, disposes the polls subscription and logs the throwable.
 */
package app.session2

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Timber

class PollsReauthFailureHandler(
    private val authHandler: AuthHandler
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        authHandler.notAuthorizedSubject.onNext(AuthStatus.NOT_AUTHORIZED)
        authHandler.pollsReauthDisposable?.dispose()
        Timber.d("AuthHandler.reauthorizePollsFirebaseToken failure")
        Timber.e(throwable)
    }
}
