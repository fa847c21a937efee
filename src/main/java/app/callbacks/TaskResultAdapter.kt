package app.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.CompletableEmitter

class TaskResultAdapter(
    val target: Any,
    val kind: Int,
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        val completable = target as CompletableEmitter
        // A failure forwards the exception's cause, not the exception itself; with no exception or
        // no cause, a new IllegalAccessException is passed, so tryOnError always receives a
        // non-null Throwable.
        if (task.isSuccessful) {
            completable.onComplete()
        } else {
            val exception = task.exception
            var cause = exception?.cause
            if (cause == null) cause = IllegalAccessException()
            completable.tryOnError(cause)
        }
    }
}
