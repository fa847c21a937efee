package app.callbacks3

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.rxjava3.core.CompletableEmitter

// kind selects which failure callback this instance serves.
class PollTaskCallback(
    val target: Any?,
    val kind: Int
) : OnFailureListener {
    /**
     * Kind 0 needs target to be a CompletableEmitter; no other kind is served here.
     */
    override fun onFailure(ex: Exception) {
        when (kind) {
            0 -> (target as CompletableEmitter).tryOnError(ex)
            else -> throw IllegalStateException("unsupported failure kind $kind")
        }
    }
}
