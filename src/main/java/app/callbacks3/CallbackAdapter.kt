package app.callbacks3

import app.logging.Timber
import com.google.android.gms.tasks.OnFailureListener
import com.pridato.tv2.domain.entities.polls.PollEntity
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Each method casts owner to its own type (a PollRepository or a completable emitter), so a wrong
 * owner fails only when that method runs.
 */
class CallbackAdapter(private val owner: Any) : OnFailureListener, ObservableOnSubscribe<List<PollEntity>> {
    override fun subscribe(emitter: ObservableEmitter<List<PollEntity>>) {
        (owner as PollRepository).firestore
            .collection("prod/polls/historical")
            .addSnapshotListener(PollsHistoryListener(emitter, owner))
            .also { emitter.setCancellable(PollQuestionsListenerCanceller(it)) }
    }

    override fun onFailure(p0: java.lang.Exception) {
        val emitter = owner as CompletableEmitter
        Timber.forest.error("Firebase sign failed! $p0")
        emitter.tryOnError(p0.cause ?: IllegalAccessException())
    }
}
