package app.bootstrap

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.pridato.tv2.ui.main.MainActivity
import app.host.BaseFragment
import tracking.snowplow.InstallEvent
import tracking.snowplow.InstallTrackingCallback
import tracking.SnowplowTrackerHolder

class AppStartRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    /**
     * kind picks the branch, and target must have the type that branch casts to, or run throws
     * ClassCastException. (The roles the app uses; the fused library role is left out.)
     */
    override fun run() {
        when (kind) {
            1 -> {
                val app = target as Context
                val prefs = PreferenceManager.getDefaultSharedPreferences(app)
                // A missing "installed_before" value is treated as a first install. Any stored
                // string skips the install event.
                if (prefs.getString("installed_before", null) == null) {
                    val event = InstallEvent()
                    SnowplowTrackerHolder.initialize(app, InstallTrackingCallback(event, app))
                }
            }
            else -> {
                val releaseActivity = MainActivity.DEFAULT_FLAG
                val fragment = target as Fragment
                (fragment as? BaseFragment)?.onReadyForDialog()
            }
        }
    }
}
