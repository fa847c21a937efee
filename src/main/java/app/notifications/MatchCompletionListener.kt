package app.notifications

import app.push.EventSubscriptionEntity
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.functions.Action
import kotlin.jvm.internal.Ref

// Completes the emitter once every notification type has been written.
internal class MatchCompletionListener(
    private val successCount: Ref.IntRef,
    private val notificationTypes: List<EventSubscriptionEntity>,
    private val completable: CompletableEmitter
) : Action {
    /**
     * Runs once per successful write (a failed one errors the emitter instead). Completes only when
     * the count equals the list size, so an empty list never completes here.
     */
    override fun run() {
        successCount.element += 1
        if (successCount.element == notificationTypes.size) {
            completable.onComplete()
        }
    }
}
