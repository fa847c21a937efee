/*
 * Fetches the current user and maps the response into a user data result. Any failure other than
 * coroutine cancellation is logged and turned into an error result.
 */
package auth.usecases

import auth.errors.UserErrorMapper
import app.sumo.model.UserDataResult
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun UserUseCase.getUser(): UserDataResult =
    runCatching {
        userService.user().let { mapperUserResponseToUserRefreshResult.mapResponse(it) }
    }.getOrElse { e ->
        when (e) {
            is CancellationException -> throw e
            else -> {
                Timber.tag("UserUseCase").e(e)
                // runCatching also catches CancellationException, so that case is rethrown above
                // to keep cancellation working instead of turning it into an error result.
                UserDataResult.ErrorResult(
                    error = UserErrorMapper.mapError(e)
                )
            }
        }
    }
