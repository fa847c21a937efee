/*
 * Polls the viewing-session check and emits a SessionVerification into the collecting flow until
 * the coroutine is cancelled. The first poll comes after a one-second delay, and each later one
 * after the interval. Every round calls the user service with the user id and the active profile
 * id, which may be null, and maps the response.
 */
package session.verify

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import session.SessionVerification

internal class VerifyIntervalCoroutine(
    private val intervalMs: Long,
    private val repository: VerifySessionUseCase,
    private val sessionRequest: SessionRequest,
) {
    suspend operator fun FlowCollector<SessionVerification>.invoke() {
        delay(1.seconds.inWholeMilliseconds)
        while (coroutineContext.isActive) {
            val result = runCatching {
                repository.mapper.mapVerifyStatus(
                    repository.userService.verifyViewingSession(
                        sessionRequest.userInfo.id,
                        sessionRequest.data?.activeProfile?.id,
                    ),
                )
            }
            result.onFailure {
                // Cancellation has to propagate instead of being logged and replaced.
                if (it is CancellationException) throw it
                app.logging.Timber.e(it)
            }
            // A failed call that is not a cancellation, or a null mapping result, emits
            // Authenticated, so such errors neither stop polling nor report a lost session.
            emit(result.getOrNull() ?: SessionVerification.Authenticated())
            // intervalMs is read as seconds here: a value of 30 waits 30,000 ms between rounds.
            delay(intervalMs.seconds.inWholeMilliseconds)
        }
    }
}
