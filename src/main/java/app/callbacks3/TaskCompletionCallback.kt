/*
 * Counts the successful completions of a batch of Firestore writes and completes a
 * CompletableEmitter once the count equals the number of answers. kind picks the behaviour, and
 * only kind 0 is handled. For the count to add up, every callback in one batch must share the same
 * Ref.IntRef.
 */
package app.callbacks3

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.CompletableEmitter
import kotlin.jvm.internal.Ref

// kind selects which completion callback this instance serves.
class TaskCompletionCallback(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int
) : OnCompleteListener<Void> {
    /**
     * Only kind 0 is served here.
     */
    override fun onComplete(task: Task<Void>) {
        when (kind) {
            0 -> {
                // Completes once every answer has been written successfully.
                val numberOfSuccessful = primary as Ref.IntRef
                val answers = secondary as List<*>
                val completable = tertiary as CompletableEmitter
                if (task.isSuccessful) {
                    // Pre-increment, then compare. With 3 answers, the third success raises the
                    // count from 2 to 3 and completes the emitter. Earlier successes only add to
                    // the count.
                    if (++numberOfSuccessful.element == answers.size) {
                        completable.onComplete()
                    }
                } else {
                    val e = task.exception
                    // Sends the exception's cause, or an IllegalAccessException when there is no
                    // exception or no cause. After the first failure, tryOnError makes later
                    // failures and completions in the batch no-ops.
                    completable.tryOnError(e?.cause ?: IllegalAccessException())
                }
            }
            else -> throw IllegalStateException("unsupported completion kind $kind")
        }
    }
}
