package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.CompletableEmitter

/**
 * Ends a Completable with the outcome of a Play-services Task. It may be registered for success,
 * failure and completion at once: the first outcome ends the Completable, later ones are dropped.
 */
class TaskEmitterListener(private val emitter: CompletableEmitter) :
    OnSuccessListener<Any?>, OnFailureListener, OnCompleteListener<Any?> {

    override fun onSuccess(result: Any?) {
        emitter.onComplete()
    }

    override fun onFailure(e: Exception) {
        emitter.tryOnError(e)
    }

    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            emitter.onComplete()
        } else {
            emitter.tryOnError(task.exception ?: IllegalStateException("Task failed"))
        }
    }
}
