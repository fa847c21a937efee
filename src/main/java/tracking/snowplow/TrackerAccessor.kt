/*
 * Wraps a Tracker held as target. It exposes the session only while the core has a current
 * session, and forwards events to the core, warning first when hasTracker is false.
 */
package tracking.snowplow

import androidx.annotation.RestrictTo
import java.util.UUID
import overlay.WindowPositioner

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class TrackerAccessor(tracker: Tracker) : WindowPositioner<Tracker>(tracker) {
    val session: Session?
        get() = target.session()
            .let { if (it.target.trackerCore().currentSession == null) null else it }

    fun track(event: Event): UUID {
        if (!target.hasTracker()) {
            SheetItem.delegate?.warn("A", "Recreating tracker instance after it was removed. This will not be supported in future versions.")
        }
        return target.trackerCore().track(event)
    }
}
