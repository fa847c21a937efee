package session.verify

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class VerifyIntervalCoroutine(
    private val intervalMs: Long,
    private val repository: VerifySessionUseCase,
    private val sessionRequest: SessionRequest,
) {
    suspend operator fun FlowCollector<SessionVerification>.invoke() {
        delay(1.seconds.inWholeMilliseconds)
        while (coroutineContext.isActive) {
            val result = runCatching {
                repository.mapper.toSessionVerification(
                    repository.userService.verifyViewingSession(
                        sessionRequest.config.verificationPath,
                        sessionRequest.data?.activeProfile()?.id,
                    ),
                )
            }
            result.onFailure {
                // Cancellation has to propagate instead of being logged and replaced.
                if (it is CancellationException) throw it
                ja.a_2.a.e(it)
            }
            emit(result.getOrNull() ?: SessionVerification.Authenticated())
            delay(intervalMs.seconds.inWholeMilliseconds)
        }
    }
}
