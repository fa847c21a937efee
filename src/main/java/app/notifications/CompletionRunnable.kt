/*
 * Action that completes target as a CompletableEmitter when run; a target of another type fails
 * the cast.
 */
package app.notifications

import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.functions.Action

/** Completes target, a CompletableEmitter. */
class CompletionRunnable(val target: Any?) : Action {
    override fun run() {
        val completable = target as CompletableEmitter
        completable.onComplete()
    }
}
