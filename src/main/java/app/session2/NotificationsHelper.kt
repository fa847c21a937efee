package app.session2

import android.content.Context

/**
 * Notification support handed to the push subscription manager, over the application context.
 */
class NotificationsHelper(val context: Context)
