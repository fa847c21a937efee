package livematch

import app.logging.Timber
import com.pridato.tv2.network.domain.entity.LiveMatchEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** How often the live match is read again while the bubble shows it. */
private const val POLL_INTERVAL_MS = 30_000L

/**
 * The live match [matchId], read from [provider] now and then every 30 seconds while collected.
 * Each reading is emitted and [handler] is told whether the match is over. A failed reading is
 * logged and skipped.
 */
fun MatchFlow(
    matchId: String,
    handler: (Boolean) -> Unit,
    provider: ServiceProvider,
): Flow<LiveMatchEntity> = flow {
    while (true) {
        provider.getLiveMatch(matchId)
            .onSuccess { match ->
                emit(match)
                handler(!match.isNotFinished)
            }
            .onFailure { Timber.forest.debug(it, "Live match $matchId could not be read") }
        delay(POLL_INTERVAL_MS)
    }
}
