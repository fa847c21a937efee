package repositories

import app.prefs.PreferenceStorage
import com.pridato.tv2.domain.entities.polls.PollEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The polls as the more menu sees them: the live list of active polls, re-read on [refresh], and
 * how many of a set of polls this device has not seen yet (the polls badge).
 */
class PollRepository(
    private val source: app.callbacks3.PollRepository,
    private val preferences: PreferenceStorage,
) {
    private val refreshes: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    val polls: ActivePolls = ActivePolls()

    inner class ActivePolls {
        /** Each refresh drops the running listener and reads the active polls again. */
        fun observe(): Observable<List<PollEntity>> =
            refreshes.switchMap { source.observeActivePolls() }
    }

    /** The number of [pollIds] whose seen flag on this device is not set; 0 for no ids. */
    fun countNotSeen(pollIds: List<String>): Observable<Int> =
        if (pollIds.isEmpty()) {
            Observable.just(0)
        } else {
            source.observeDeviceFlags(preferences.deviceToken, pollIds)
                .map { flags -> flags.count { seen -> !seen } }
        }

    suspend fun refresh() {
        refreshes.onNext(Unit)
    }
}
