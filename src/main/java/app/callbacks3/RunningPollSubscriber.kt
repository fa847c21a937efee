/*
 * Streams one document of prod/polls/running_polls as PollEntity values: a snapshot listener hands
 * each change to PollSnapshotListener, which holds the repository and emitter.
 */
package app.callbacks3

import com.pridato.tv2.domain.entities.polls.PollEntity
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Subscribes to a running poll: first is the repository, second the poll id.
 */
class RunningPollSubscriber(
    private val first: Any?,
    private val second: Any?,
) : ObservableOnSubscribe<PollEntity> {

    override fun subscribe(emitter: ObservableEmitter<PollEntity>) {
        val owner = first as PollRepository
        val pollId = second as String
        val firestore = owner.firestore
        val store = firestore.collection("prod/polls/running_polls").document(pollId)
        val registration = store.addSnapshotListener(PollSnapshotListener(0, owner, emitter))
        // The registration goes to ListenerCanceller3 as the emitter's Cancellable, which runs
        // when the subscription is disposed.
        emitter.setCancellable(ListenerCanceller3(registration))
    }
}
