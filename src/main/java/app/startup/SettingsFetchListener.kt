/*
 * Logs a failed Remote Config settings fetch and returns, and provides two static helpers used
 * elsewhere.
 */
package app.startup

import androidx.compose.runtime.Composer
import app.logging.Timber
import com.google.android.gms.tasks.OnFailureListener

class SettingsFetchListener : OnFailureListener {

    override fun onFailure(e: Exception) {
        Timber.e(e, "Failed to fetch new settings from Firebase Remote Config, using cached values..")
    }

    companion object {
        /** Starts two nested replaceable groups and returns the remembered value. */
        @JvmStatic
        fun rememberInGroups(outerKey: Int, composer: Composer, innerKey: Int): Any? {
            // Both groups are left open, so the caller must end them in reverse order with
            // endReplaceableGroup.
            composer.startReplaceableGroup(outerKey)
            composer.startReplaceableGroup(innerKey)
            return composer.rememberedValue()
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String): StringBuilder {
            // Joins the three strings in order into a new StringBuilder that the caller can keep
            // appending to.
            return StringBuilder(first).append(second).append(third)
        }
    }
}
