/*
 * Finishes install tracking. It attaches the referrer entity when one is given, publishes the
 * event to observers under SnowplowInstallTracking, and stores installed_before=YES in the default
 * shared preferences.
 */
package tracking.snowplow

import android.content.Context
import androidx.preference.PreferenceManager
import app.json2.ObserverRegistry
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class InstallTrackingCallback(
    private val installEvent: InstallEvent,
    private val context: Context
) : (SelfDescribingJson?) -> Unit {
    override fun invoke(holder: SelfDescribingJson?) {
        // The entity is added to the given InstallEvent itself, not to a copy.
        val event = installEvent.apply {
            holder?.let { entities.add(it) }
        }
        ObserverRegistry.notifyObservers(
            "SnowplowInstallTracking",
            hashMapOf<String, Any>().also { it["event"] = event }
        )

        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor?.putString("installed_before", "YES")
        editor?.apply()
    }
}
