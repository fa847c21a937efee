package app.notification

import android.content.Context
import app.tracking.TrackingController

class NotificationHelperWithSettings constructor(
	context: Context,
	protected val settings: TrackingController
) : NotificationHelper(context)
