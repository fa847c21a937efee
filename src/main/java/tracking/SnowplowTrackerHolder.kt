package tracking

import android.content.Context
import app.json2.ObserverRegistry
import com.android.installreferrer.api.InstallReferrerClient
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.event.AbstractEvent
import tracking.snowplow.InstallReferrerListener
import tracking.snowplow.InstallTrackingCallback

/**
 * First-install tracking (AppStartRunnable kind 1): asks the Play Store for the install referrer,
 * then the callback posts the install event as "SnowplowInstallTracking", which this holder hands
 * to the app's tracker (Snowplow's default tracker, created when the app is injected).
 */
object SnowplowTrackerHolder {

    /** Held here: ObserverRegistry keeps only a weak reference to its observers. */
    private val installObserver = object : ObserverRegistry.Observer() {
        override fun onChanged(data: HashMap<String, Any>) {
            (data["event"] as? AbstractEvent)?.let { Snowplow.defaultTracker?.track(it) }
        }
    }

    /**
     * If the referrer service disconnects before it answers, nothing is tracked and the
     * "installed_before" flag stays unset, so the next start tries again.
     */
    fun initialize(context: Context, callback: InstallTrackingCallback) {
        ObserverRegistry.addObserver("SnowplowInstallTracking", installObserver)
        val client = InstallReferrerClient.newBuilder(context).build()
        val listener = InstallReferrerListener(callback)
        listener.callback = callback
        listener.client = client
        client.startConnection(listener)
    }
}
