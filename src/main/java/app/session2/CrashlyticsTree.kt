/*
 * Forwards warning-level and higher log calls to Crashlytics as non-fatal reports, with priority,
 * tag and message stored as custom keys.
 */
package app.session2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.logging.Timber

class CrashlyticsTree(
    private val crashlytics: FirebaseCrashlytics
) : Timber.Tree() {

    override fun log(
        tag: String?,
        priority: Int,
        message: String,
        throwable: Throwable?
    ) {
        // Only WARN, ERROR and ASSERT pass this check.
        if (priority == Log.DEBUG ||
            priority == Log.INFO ||
            priority == Log.VERBOSE
        ) {
            return
        }

        crashlytics.setCustomKey("priority", priority)
        crashlytics.setCustomKey("tag", tag ?: "")
        crashlytics.setCustomKey("message", message)

        // Without a throwable, a new Exception carries the message, so its stack points at this
        // logger.
        if (throwable == null) {
            crashlytics.recordException(Exception(message))
        } else {
            crashlytics.recordException(throwable)
        }
    }
}
