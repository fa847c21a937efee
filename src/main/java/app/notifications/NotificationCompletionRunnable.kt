package app.notifications

import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.functions.Action
import kotlin.jvm.internal.Ref

// Completes the emitter once every notification type id has been handled.
internal class NotificationCompletionRunnable(
    private val successCount: Ref.IntRef,
    private val notificationTypeIds: List<String>,
    private val completable: CompletableEmitter
) : Action {
    /**
     * Each run counts once, and completion fires when the count reaches the id list size.
     */
    override fun run() {
        successCount.element += 1
        if (successCount.element == notificationTypeIds.size) {
            completable.onComplete()
        }
    }
}
