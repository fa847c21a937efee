/*
 * Rebuilds the session from cached data: a stored user JSON string is decoded and the cached
 * subscription is read. Both must be present for a logged state, which also carries the last
 * update timestamp. A missing piece, or any failure other than cancellation, yields an error
 * state; failures are also logged and passed to the reporter when one exists.
 */
package auth.usecases

import no.tv2.android.lib.internal.auth.domain.entities.AuthException
import session.SessionState
import session.entities.SubscriptionInfo
import session.entities.UserInfo
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun UserCachedUseCase.getUserState(): SessionState =
    runCatching {
        val userInfo =
            userStore.preferences.getString("KEY_USER", null)?.let {
                userStore.json.decode(it, UserInfo.serializer())
            }
        val subscriptionInfo: SubscriptionInfo? = userStore.getSubscription()

        if (userInfo != null && subscriptionInfo != null) {
            // The timestamp reads as 0 when it was never stored.
            SessionState.Logged(
                userInfo,
                subscriptionInfo,
                userStore.preferences.getLong("KEY_TIMESTAMP_LAST_UPDATE_V3", 0L)
            )
        } else {
            SessionState.Error()
        }
    }.getOrElse { throwable ->
        if (throwable is CancellationException) throw throwable
        // The reporter is optional and runs only when supplied, while the Timber log below runs
        // either way.
        errorReporter?.let {
            // The report call takes no arguments; the exception is only built.
            AuthException("Error retrieving cached user", throwable)
            it.reportError()
        }
        Timber.e(throwable)
        SessionState.Error()
    }
