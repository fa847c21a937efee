package app.callbacks

import android.os.Bundle
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.firestore.FirebaseFirestore
import java.util.concurrent.Callable

class TaskResultAdapter(
    val target: Any,
    val kind: Int,
) : FragmentResultListener,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?> {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        FragmentKt.a(target as Function2<*, *, *>, requestKey, result)
    }

    override fun then(task: Task<Any?>): Any? {
        // A kind of 0 treats target as a Callable; every other value treats it as a
        // FirebaseFirestore.
        return when (kind) {
            0 -> CrashlyticsWorker.g(target as Callable<*>, task)
            else -> FirebaseFirestore.b(target as FirebaseFirestore, task)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val completable = target as i6.c
        // A failure forwards the exception's cause, not the exception itself; with no exception or
        // no cause, a new IllegalAccessException is passed, so c always receives a non-null
        // Throwable.
        if (task.isSuccessful) {
            (completable as q6.b_2.a_2).a()
        } else {
            val exception = task.exception
            var cause = exception?.cause
            if (cause == null) cause = IllegalAccessException()
            (completable as q6.b_2.a_2).c(cause)
        }
    }
}
