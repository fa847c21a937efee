/*
 * Builds notification titles that end with the elapsedTimeMinutes value from a push message's
 * data.
 */
package app.notification

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import app.tracking.TrackingController
import app.logging.Timber

class ElapsedTimeNotificationHelper constructor(
	private val appContext: Context,
	val settings: TrackingController
) : NotificationHelper(appContext) {

	/**
	 * @return String with the provided title followed by the elapsed time in the format " (40')"
	 */
	fun formatTitleWithElapsed(title: String, message: RemoteMessage): String {
		// "45" gives "Goal (45')". A non-numeric value is logged, and it or a missing value leaves
		// "Goal " with a trailing space.
		val elapsedTimeString = message.data["elapsedTimeMinutes"]?.let {
			try {
				val elapsedTimeInt = it.toInt()
				"(${elapsedTimeInt}')"
			} catch (e: NumberFormatException) {
				Timber.forest.error(e)
				""
			}
		} ?: ""

		return "$title $elapsedTimeString"
	}

}
