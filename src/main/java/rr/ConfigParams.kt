package rr

import android.app.PendingIntent
import androidx.annotation.DrawableRes

/**
 * How the app configures the radio service: the activity its media session and notification open
 * (null falls back to the app's launch activity), the notification channel and id, the
 * notification's small icon, where the channel programme guide (EPG) of a channel is read:
 * [epgUrl] with `{channelId}` replaced (null: no guide), and the channel-logo placeholder of the
 * radio widgets.
 */
class ConfigParams(
    private val sessionActivity: PendingIntent?,
    val notificationChannelId: String,
    val notificationId: Int,
    @DrawableRes val smallIcon: Int,
    val epgUrl: String?,
    @DrawableRes private val placeholder: Int,
) {
    fun pendingIntent(): PendingIntent? = sessionActivity

    @DrawableRes
    fun placeholderResId(): Int = placeholder
}
