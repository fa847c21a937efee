/*
 * Emits the visible polls from each historical poll query snapshot into an Observable, one list
 * per event.
 */
package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.rxjava3.core.ObservableEmitter
import app.logging.Timber
import com.pridato.tv2.domain.entities.polls.PollEntity

class PollsHistoryListener(
    private val emitter: ObservableEmitter<List<PollEntity>>,
    private val repository: PollRepository
) : EventListener<QuerySnapshot> {
    override fun onEvent(
        value: QuerySnapshot?,
        error: FirebaseFirestoreException?
    ) {
        // An error ends the Observable, so no further snapshots are emitted after it.
        if (error != null) {
            Timber.forest.warn(error, "Listen failed subscribeToHistoricalPolls.")
            emitter.onError(error)
            return
        }

        // A null snapshot without an error still emits an empty list, so each event yields a list.
        if (value != null) {
            val polls = repository.toVisiblePolls(value)
            emitter.onNext(polls)
        } else {
            emitter.onNext(emptyList())
        }
    }
}
