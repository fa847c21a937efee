package app.callbacks2

import app.ui2.FeedbackBannerHelper
import app.viewbinding.CoordinatorBinding
import androidx.media3.common.SimpleBasePlayer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.concurrent.n_2
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.firestore.util.ExponentialBackoff
import com.google.firebase.messaging.ImageDownload

/**
 * type selects the branch and fixes what target and argument must be. Any type outside 0 to 4
 * takes the last branch. A mismatch fails with ClassCastException when run, not when built.
 */
class CallbackRunnable(val type: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> AndroidAppCheckTokenProvider.f(
                target as TokenProvider.TokenChangeListener,
                argument as AppCheckTokenResult
            )

            1 -> SimpleBasePlayer.p(
                target as SimpleBasePlayer,
                argument as w1.k_2
            )

            // The permit is released even if the task throws, so a failing task never keeps its
            // slot.
            2 -> {
                val task = argument as Runnable
                val executor = target as n_2
                val semaphore = executor.b
                try {
                    task.run()
                } finally {
                    // Free the slot and let the executor schedule the next task.
                    semaphore.release()
                    // This runs after release, so whatever it schedules can take the freed permit.
                    executor.a()
                }
            }

            3 -> ExponentialBackoff.a(
                target as ExponentialBackoff,
                argument as Runnable
            )

            4 -> ImageDownload.c(
                target as ImageDownload,
                argument as TaskCompletionSource<*>
            )

            else -> (target as FeedbackBannerHelper)
                .hideBanner(argument as CoordinatorBinding)
        }
    }
}
