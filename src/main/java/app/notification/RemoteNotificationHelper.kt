/*
 * A NotificationHelper with a public TrackingController and no extra behaviour of its own.
 */
package app.notification

import android.content.Context
import app.tracking.TrackingController

class RemoteNotificationHelper constructor(
	private val appContext: Context,
	val settings: TrackingController
) : NotificationHelper(appContext) {
}
