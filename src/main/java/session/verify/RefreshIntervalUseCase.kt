package session.verify

import app.time.Clock
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import session.UserRefreshInterval

/**
 * When the user data should be refreshed: first when the data (last updated at [refresh]'s
 * lastUpdate) is a foreground interval old, then every foreground interval; and each time the app
 * comes back to the foreground after at least the background interval away.
 *
 * @param foreground emits true when the app comes to the foreground and false when it leaves.
 */
class RefreshIntervalUseCase(
    private val clock: Clock,
    private val foreground: Observable<Boolean>,
) {
    fun refresh(lastUpdate: Long, interval: UserRefreshInterval): Observable<Long> {
        val firstDelay = (lastUpdate + interval.foregroundInMillis - clock.currentTimeMillis()).coerceAtLeast(0L)
        val periodic = Observable.interval(firstDelay, interval.foregroundInMillis, TimeUnit.MILLISECONDS)
        val onReturn = foreground
            .distinctUntilChanged()
            .map { isForeground -> isForeground to clock.currentTimeMillis() }
            .buffer(2, 1)
            .filter { pair ->
                pair.size == 2 && !pair[0].first && pair[1].first &&
                    pair[1].second - pair[0].second >= interval.backgroundInMillis
            }
            .map { it[1].second }
        return Observable.merge(periodic, onReturn)
    }
}
