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
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as Owner.Callback
                val owner = callback.owner
                val depotStatus = owner.scheduler
                val callback2 = owner.Task()
                (depotStatus as Scheduler).schedule(callback2)
            }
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
