package app.callbacks3

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.rxjava3.core.ObservableEmitter

class PollsHistoryListener(
    private val emitter: ObservableEmitter<List<PollResultEntity>>,
    private val repository: PollRepository
) : EventListener<QuerySnapshot> {
    override fun onEvent(
        value: QuerySnapshot?,
        error: FirebaseFirestoreException?
    ) {
        if (error != null) {
            ja.a_2.a.l(error, "Listen failed subscribeToHistoricalPolls.")
            // onError ends the Observable, and later snapshot events are ignored.
            emitter.onError(error)
            return
        }

        if (value != null) {
            val polls = repository.visiblePolls(value)
            emitter.onNext(polls)
        } else {
            // A null snapshot without an error still emits an empty list, so subscribers always
            // get a value.
            emitter.onNext(emptyList())
        }
    }
}
