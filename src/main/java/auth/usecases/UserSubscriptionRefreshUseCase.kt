package auth.usecases

import app.error.UserError
import app.sumo.model.UserDataResult
import app.time.Clock
import auth.errors.UserErrorMapper
import auth.storage.UserCache
import kotlin.coroutines.cancellation.CancellationException
import session.SessionState

/**
 * Fetches the user (GET user/) and then the user's subscription (simpleOrderInfo), caches both and
 * returns the fetch result with the new state. The session is Logged only with both. When the
 * refresh fails for lack of connection and [refresh] was given the cached state, that state is
 * kept (Logged with its old timestamp).
 */
class UserSubscriptionRefreshUseCase(
    private val userUseCase: UserUseCase,
    private val subscriptionUseCase: SubscriptionUseCase,
    private val userCache: UserCache,
    private val clock: Clock,
) {
    suspend fun refresh(cached: SessionState.Logged? = null): Pair<UserDataResult, SessionState> {
        val userResult = userUseCase.getUser()
        if (userResult !is UserDataResult.Success) {
            val noConnection = (userResult as? UserDataResult.ErrorResult)?.error == UserError.NoConnection
            return userResult to (cached?.takeIf { noConnection } ?: SessionState.Error(noConnection = noConnection))
        }
        val subscriptionInfo = try {
            subscriptionUseCase.getSubscriptionInfo(userResult.userInfo.id)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            val noConnection = UserErrorMapper.mapError(error) == UserError.NoConnection
            return userResult to (cached?.takeIf { noConnection }
                ?: SessionState.Error(noConnection = noConnection, throwable = error))
        }
        val now = clock.currentTimeMillis()
        userCache.saveUser(userResult.userInfo, now)
        userCache.saveSubscription(subscriptionInfo)
        return userResult to SessionState.Logged(userResult.userInfo, subscriptionInfo, now)
    }
}
