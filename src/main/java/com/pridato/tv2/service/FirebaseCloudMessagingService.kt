/*
 * Turns incoming Firebase push messages into system notifications along one of three paths.
 * Messages whose incidentType names a match event get a title chosen per event, a score line, and
 * a per-match group with its own summary. Messages from the active-chat topic all go into one
 * shared chat group. Other messages that carry a url become news notifications that open that
 * link. Each path records a received event through its handler's settings, sets extras on the
 * handler's launch intent, builds the notification, and creates the channel before posting;
 * messages that fit no path are logged and reported to Crashlytics.
 */
package com.pridato.tv2.service

import analytics.events.ViewEvent
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import messaging.getMessageDataOrDefault
import app.notification.ElapsedTimeNotificationHelper
import app.notification.NotificationHelperWithSettings
import app.notification.RemoteNotificationHelper
import app.push.EventSubscriptionEntity
import app.logging.Timber

@AndroidEntryPoint
class FirebaseCloudMessagingService : HiltFirebaseCloudMessagingService() {

    /**
     * Each handler serves one path (chat, news or match events); only its context, settings,
     * launchIntent, builders and notificationManager are used here.
     */
    @Inject
    lateinit var chatNotificationHandler: NotificationHelperWithSettings

    @Inject
    lateinit var newsNotificationHandler: RemoteNotificationHelper

    @Inject
    lateinit var matchNotificationHandler: ElapsedTimeNotificationHelper

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val incidentType = remoteMessage.data["incidentType"]

        // A message counts as a match event when its incidentType equals the remoteName of some
        // EventSubscriptionEntity; otherwise the sender topic decides, and then the url field.
        if (EventSubscriptionEntity.values().map { it.remoteName }.contains(incidentType)) {

            val type = remoteMessage.getMessageDataOrDefault("incidentType", "")
            val context = matchNotificationHandler.context
            // Lineup, kickoff, half-time and full-time get fixed string titles, while goal,
            // red-card and missed-penalty titles insert a name and go through
            // formatTitleWithElapsed with the whole message; any other recognised type gets an
            // empty title.
            val title = when (type) {
                EventSubscriptionEntity.LINEUP_CONFIRMED.remoteName -> context.getString(2132017799)
                EventSubscriptionEntity.KICKOFF.remoteName -> context.getString(2132017798)
                EventSubscriptionEntity.HALF_TIME.remoteName -> context.getString(2132017797)
                EventSubscriptionEntity.FULL_TIME.remoteName -> context.getString(2132017795)
                // For a goal the scorer's participantName is used, falling back to
                // affectedTeamName and then to an empty string.
                EventSubscriptionEntity.GOAL.remoteName -> matchNotificationHandler.formatTitleWithElapsed(
                    context.getString(
                        2132017796,
                        remoteMessage.getMessageDataOrDefault(
                            "participantName",
                            remoteMessage.getMessageDataOrDefault("affectedTeamName", ""),
                        ),
                    ),
                    remoteMessage,
                )
                EventSubscriptionEntity.RED_CARD.remoteName -> matchNotificationHandler.formatTitleWithElapsed(
                    context.getString(2132017803, remoteMessage.getMessageDataOrDefault("affectedTeamName", "")),
                    remoteMessage,
                )
                EventSubscriptionEntity.MISSED_PENALTY.remoteName -> matchNotificationHandler.formatTitleWithElapsed(
                    context.getString(2132017800, remoteMessage.getMessageDataOrDefault("affectedTeamName", "")),
                    remoteMessage,
                )
                else -> ""
            }

            val eventId = remoteMessage.getMessageDataOrDefault("eventId", "")

            val channelId = "fcm_goal_channel"
            val channelName = "Goals"

            // This is counted before the notification is built, so the event is tracked even if
            // building or posting later throws.
            matchNotificationHandler.settings.trackUserAction(ViewEvent.MatchReceived)

            val incidentTypeName = remoteMessage.getMessageDataOrDefault("incidentType", "")
            // The type is looked up again to get the entry's id for the intent action; UNKNOWN is
            // used when no remoteName matches.
            val incident = EventSubscriptionEntity.values().firstOrNull { it.remoteName == incidentTypeName }
                ?: EventSubscriptionEntity.UNKNOWN

            matchNotificationHandler.launchIntent.also {
                // The action joins event and incident, so eventId "abc" with an incident whose id
                // is 3 gives "event_abc_3".
                it.action = "event_${eventId}_${incident.id}"
                it.putExtra("eventId", eventId)
                it.putExtra("title", title)
            }

            // The body reads home team, score and away team, such as "Home 2-1 Away", or "Home -
            // Away" when no score is sent; using eventId as the group name stacks all
            // notifications of one match together.
            val groupNotification = matchNotificationHandler.buildNotification(
                title = title,
                message = remoteMessage.getMessageDataOrDefault("homeTeamName", "") + " " +
                    remoteMessage.getMessageDataOrDefault("score", "-") + " " +
                    remoteMessage.getMessageDataOrDefault("awayTeamName", ""),
                groupName = eventId,
                channelId = channelId,
                logoUrl = remoteMessage.getMessageDataOrDefault("imageUrl", ""),
            )

            val groupNotificationSummary =
                matchNotificationHandler.buildGroupSummary(channelId, eventId)

            // The channel is created before posting because, on Android 8.0 and later, a
            // notification posted to a channel that does not exist is not shown.
            matchNotificationHandler.createChannel(channelId, channelName)

            // toInt keeps the low 32 bits of the millisecond clock, so each message normally gets
            // a new id and does not replace an earlier notification.
            val uniqueNotificationId = System.currentTimeMillis().toInt()

            with(matchNotificationHandler.notificationManager) {
                notify(uniqueNotificationId, groupNotification)
                // One summary per match, keyed by the event id (its hash when it is not a UUID)
                notify(runCatching { abs(UUID.fromString(eventId).mostSignificantBits).toInt() }.getOrElse { eventId.hashCode() }, groupNotificationSummary)
            }

        } else if (remoteMessage.from == "/topics/active-chat-push") {

            val title = remoteMessage.getMessageDataOrDefault("title", "")
            // Here channelId in the data is the chat to open, not the notification channel.
            val chatId = remoteMessage.getMessageDataOrDefault("channelId", "")

            val channelId = "chatChannelId"
            val channelName = "Chats"
            // A fixed summary id and the constant group name put every chat in one group, so each
            // new chat summary replaces the previous one.
            val summaryNotificationId = 13


            chatNotificationHandler.settings.trackUserAction(ViewEvent.ChatReceived)

            chatNotificationHandler.launchIntent.also {
                // ChatFragment reads chatId back to open that chat, and then removes the extra.
                it.putExtra("chatId", chatId)
                it.putExtra("title", title)
            }

            val groupNotification = chatNotificationHandler.buildNotification(
                title = title,
                message = remoteMessage.getMessageDataOrDefault("description", ""),
                groupName = "chatGroupName",
                channelId = channelId,
                logoUrl = remoteMessage.getMessageDataOrDefault("imageUrl", ""),
            )

            val groupNotificationSummary =
                chatNotificationHandler.buildGroupSummary(channelId, "chatGroupName")

            chatNotificationHandler.createChannel(channelId, channelName)

            val uniqueNotificationId = System.currentTimeMillis().toInt()

            with(chatNotificationHandler.notificationManager) {
                notify(uniqueNotificationId, groupNotification)
                notify(summaryNotificationId, groupNotificationSummary)
            }
        } else {
            // News messages are recognised only by a url data field; their title and body come
            // from the notification payload, not from data.
            val url = remoteMessage.data["url"]
            if (url != null) {
                val title = remoteMessage.notification?.title ?: ""
                val url2 = remoteMessage.data["url"]
                // An empty or missing url leaves the intent's data null, so only the title extra
                // is carried.
                val linkUri = if (url2.isNullOrEmpty()) {
                    null
                } else {
                    Uri.parse(url2)
                }

                val channelId = "fcm_default_channel"
                val channelName = "Sportsnyheter"

                newsNotificationHandler.settings.trackUserAction(ViewEvent.NewsReceived)

                // Unlike the other paths, this intent is wrapped in a pending intent here and
                // passed to buildNotification explicitly, with the link as data for ACTION_VIEW.
                val launchIntent = newsNotificationHandler.launchIntent.also {
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    it.action = Intent.ACTION_VIEW
                    it.data = linkUri
                    it.putExtra("title", title)
                }

                // FLAG_ONE_SHOT lets the pending intent be sent only once, and FLAG_IMMUTABLE
                // stops its intent from being filled in by whoever sends it.
                val pendingIntent = PendingIntent.getActivity(
                    newsNotificationHandler.context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
                )

                val notification = newsNotificationHandler.buildNotification(
                    title = title,
                    message = remoteMessage.notification?.body ?: "",
                    groupName = "tv2_melmevo",
                    channelId = channelId,
                    pendingIntent = pendingIntent,
                )

                newsNotificationHandler.createChannel(channelId, channelName)

                // The id is random in the range 0 until Int.MAX_VALUE, so news notifications
                // normally stack rather than replace each other.
                val uniqueNotificationId = (Math.random() * Int.MAX_VALUE).toInt()

                with(newsNotificationHandler.notificationManager) {
                    notify(uniqueNotificationId, notification)
                }
            } else {
                // Nothing is shown for an unrecognised message; it is logged and recorded in
                // Crashlytics as a non-fatal exception.
                Timber.forest.debug("Undefined notification!")
                FirebaseCrashlytics.getInstance().recordException(Throwable("Undefined notification!"))
            }
        }
    }
}
