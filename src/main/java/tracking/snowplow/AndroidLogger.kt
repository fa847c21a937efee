/*
 * Logger that forwards each error, warning and debug message unchanged to Android's Log under the
 * caller's tag, and is restricted to library scope.
 */
package tracking.snowplow

import android.util.Log
import androidx.annotation.RestrictTo
import app.platform.Logger

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class AndroidLogger : Logger {

    override fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
