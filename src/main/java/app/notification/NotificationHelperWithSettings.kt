/*
 * A NotificationHelper that also exposes a TrackingController as settings.
 */
package app.notification

import android.content.Context
import app.tracking.TrackingController

class NotificationHelperWithSettings constructor(
	context: Context,
	val settings: TrackingController
) : NotificationHelper(context)
