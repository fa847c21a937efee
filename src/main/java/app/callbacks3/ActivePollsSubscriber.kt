package app.callbacks3

import com.pridato.tv2.domain.entities.polls.PollEntity
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Subscribes to the active polls of target, a PollRepository.
 */
class ActivePollsSubscriber(val target: Any?) : ObservableOnSubscribe<List<PollEntity>> {
    override fun subscribe(emitter: ObservableEmitter<List<PollEntity>>) {
        // subscribe needs a PollRepository target. The listener on active polls stays attached
        // until the emitter is cancelled.
        val user = target as PollRepository
        val snapshot =
            user.firestore.collection("prod/polls/active").addSnapshotListener(PollListener(emitter, user))
        val subscription = RegistrationDisposable(snapshot)
        emitter.setCancellable(subscription)
    }
}
