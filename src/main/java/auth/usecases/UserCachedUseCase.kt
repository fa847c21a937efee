/*
 * Holds the user cache and the optional error reporter that getUserState reads from its receiver.
 */
package auth.usecases

import app.auth.view.LoginView
import app.dispatch2.AppCoroutineDispatchers
import auth.storage.UserCache

class UserCachedUseCase(
    internal val userStore: UserCache,
    internal val errorReporter: LoginView?,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
)
