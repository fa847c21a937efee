/*
 * Records a screen view whenever an observed lifecycle resumes, passing the screen name to the
 * application's tracking controller.
 */
package analytics.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.tracking.TrackingControllerProvider

class ScreenResumeObserver(
    private val snowplowProvider: TrackingControllerProvider,
    private val screenName: String,
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Empty names fall back to a fixed label.
            snowplowProvider.trackingController.trackScreen(screenName.ifEmpty { "Unknown 2" })
        }
    }
}
