package tracking.snowplow

import android.content.Context
import androidx.preference.PreferenceManager
import app.json2.ObserverRegistry

class InstallTrackingCallback(
    private val installEvent: InstallEvent,
    private val context: Context
) : (AuthSessionHolder?) -> Unit {
    override fun invoke(holder: AuthSessionHolder?) {
        // apply changes the shared installEvent, so every call adds one more entity to the same
        // instance.
        val event = installEvent.apply {
            holder?.let { attachedEntities.add(it) }
        }
        ObserverRegistry.notifyObservers(
            "SnowplowInstallTracking",
            hashMapOf<String, Event>().also { it["event"] = event }
        )

        // Written after the observers are notified, so the flag is not set if notification throws.
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor?.putString("installed_before", "YES")
        editor?.apply()
    }
}
