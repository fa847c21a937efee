/*
 * Shared base for building the app's notifications. Every content intent opens MainActivity
 * through the single launchIntent, and every notification and channel uses the bundled goal sound.
 * buildNotification can also add a logo fetched by URL. On Android O and later, callers create the
 * channel with createChannel before posting, then build notifications and a group summary under
 * the same group name.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridato.tv2.R
import app.logging.Timber

abstract class NotificationHelper(val context: Context) {
	// MainActivity by its class name: it reads the eventId/chatId extras and the VIEW data.
	val launchIntent: Intent = Intent().setClassName(context, "com.pridato.tv2.ui.main.MainActivity").apply {
		// NEW_TASK is needed when starting an activity from a non-activity context, and CLEAR_TOP
		// brings an existing MainActivity forward and closes the activities above it.
		flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
		action = Intent.ACTION_VIEW
	}
	val notificationManager: NotificationManager =
		context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
	/**
	 * On Android O and later the channel's sound is the one that applies, and it is fixed once the
	 * channel exists.
	 */
	protected val soundUri: Uri =
		Uri.parse("android.resource://${context.packageName}/${R.raw.goalsound}")

	fun buildNotification(
		title: String,
		message: String,
		groupName: String,
		channelId: String,
		logoUrl: String? = null,
		// One request code per distinct intent (its extras included): an equal pending one would
		// be handed back with its old extras.
		pendingIntent: PendingIntent = PendingIntent.getActivity(
			context,
			launchIntent.toUri(0).hashCode(),
			launchIntent,
			PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
		)
	): Notification = NotificationCompat.Builder(context, channelId)
		.setSmallIcon(R.drawable.ic_stat_notify_logo)
		.setContentTitle(title)
		.setContentText(message)
		.setAutoCancel(true)
		.setDefaults(Notification.DEFAULT_ALL)
		.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
		.setPriority(NotificationCompat.PRIORITY_HIGH)
		.setGroup(groupName)
		.setContentIntent(pendingIntent)
			.setLargeIcon(logoUrl?.let {
					try {
						// Blocks until Glide delivers the bitmap. On the main thread get() throws,
						// and the catch then leaves the notification without a large icon.
						if (URLUtil.isValidUrl(logoUrl)) {
							// Loads the image synchronously
							val futureTarget = Glide.with(context)
								.asBitmap()
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.load(logoUrl)
								.submit()
							futureTarget.get()
						} else {
							null
						}
					} catch (e: Exception) {
						// Any load failure only drops the large icon, and the notification is
						// still built.
						Timber.forest.debug(e)
						null
					}
				}
			)
		.setSound(soundUri)
		.build()

	/**
	 * Marks a summary so that the system bundles the group's notifications under it.
	 */
	fun buildGroupSummary(text: String, group: String): Notification =
		NotificationCompat.Builder(context, text)
			.setSmallIcon(R.drawable.ic_stat_notify_logo)
			.setGroup(group)
			.setGroupSummary(true)
			.setContentIntent(
				PendingIntent.getActivity(
					context,
					launchIntent.toUri(0).hashCode(),
					launchIntent,
					PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
				)
			)
			.setAutoCancel(true)
			.build()

	fun createChannel(id: String, text: String) {
		// Below Android O there are no channels, so nothing happens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val importance = NotificationManager.IMPORTANCE_HIGH
			val mChannel = NotificationChannel(id, text, importance)
			val att = AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.setUsage(AudioAttributes.USAGE_NOTIFICATION)
				.build()

			mChannel.setSound(soundUri, att)
			notificationManager.createNotificationChannel(mChannel)
		}
	}
}
