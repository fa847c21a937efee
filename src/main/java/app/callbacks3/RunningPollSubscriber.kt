package app.callbacks3

import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.local.LruGarbageCollector
import com.google.firebase.firestore.util.Supplier

/**
 * Two callbacks share the captured values. As a subscriber they are the repository
 * and a poll id. As a supplier they are a local store and its garbage collector.
 */
class RunningPollSubscriber(
    private val first: Any?,
    private val second: Any?,
) : i6.m_2<Any?>, Supplier<Any?> {

    /**
     * Each subscription attaches its own snapshot listener to the running poll document, and the
     * canceller handed to the emitter is what detaches it again.
     */
    override fun a(emitter: s6.d.a_2<Any?>) {
        val owner = first as PollRepository
        val pollId = second as String
        val firestore = owner.firestore
        val store = firestore.collection("prod/polls/running_polls").document(pollId)
        val registration = store.addSnapshotListener(PollSnapshotListener(0, owner, emitter))
        emitter.c(ListenerCanceller3(registration))
    }

    /**
     * In this role, first must be the local store and second its garbage collector, or the casts
     * throw.
     */
    override fun get(): Any? = LocalStore.s(first as LocalStore, second as LruGarbageCollector)
}
