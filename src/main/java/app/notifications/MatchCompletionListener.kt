package app.notifications

import app.push.EventSubscriptionEntity
import app.subscriptions.Completable
import app.tasks.TaskCompletionListener
import app.tasks.TaskResult
import kotlin.jvm.internal.Ref

// Completes the emitter once a result has arrived for every notification type.
internal class MatchCompletionListener(
    private val successCount: Ref.IntRef,
    private val notificationTypes: List<EventSubscriptionEntity>,
    private val completable: Completable.CompletableCallback
) : TaskCompletionListener {
    /**
     * Counts every result, success or failure. Completes only when the count equals the list size,
     * so an empty list never completes here.
     */
    override fun onResult(taskResult: TaskResult) {
        successCount.element += 1
        if (successCount.element == notificationTypes.size) {
            completable.onComplete()
        }
    }
}
