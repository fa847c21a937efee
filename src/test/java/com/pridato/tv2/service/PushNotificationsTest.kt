/*
 * Sends data-only pushes to FirebaseCloudMessagingService and checks what it posts. deliver runs
 * onMessageReceived on a worker thread. The posted list, filtered by channel through the
 * NotificationManager shadow, shows the channels, groups and texts. tracked reads the action
 * labels the service's tracker recorded. open starts MainActivity with a notification's saved
 * content intent and checks which tab and page the tap leads to. The server must be running and
 * Snowplow's trackers cleared before the application's tracker is used, and again after each test,
 * because trackers stay in this JVM.
 */
package com.pridato.tv2.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.tracking.SnowplowTrackingController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.news.NewsFragment
import app.ui3.findNavHostChildFragment
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.event.SelfDescribing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.time.Duration
import kotlin.concurrent.thread

/**
 * A push as the messaging library hands it to the app's FirebaseCloudMessagingService
 * (created by Robolectric, so its injecting base asks the app's service component for its helpers).
 * A notification's tap is its content intent started on MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The server starts once for the class, before any test builds the service or
            // downloads an image URL.
            StandInServer.start()
            Snowplow.removeAllTrackers()
        }
    }

    /**
     * The notification getters are evaluated on each use, so they always read the current
     * application's NotificationManager.
     */
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    /** The tracker outlives the test's app in this JVM. */
    @After
    fun tearDown() = Snowplow.removeAllTrackers()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The service receives on a worker thread, as the library's executor calls it. */
    private fun deliver(bundle: Bundle): FirebaseCloudMessagingService {
        val service = Robolectric.buildService(FirebaseCloudMessagingService::class.java).create().get()
        var failure: Throwable? = null
        // An exception thrown on the worker thread would not fail the test. It is caught there,
        // carried out after join, and rethrown on the test thread.
        thread { runCatching { service.onMessageReceived(RemoteMessage(bundle)) }.onFailure { failure = it } }.join()
        failure?.let { throw it }
        // the clock moves on, so the next push gets its own notification id
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        return service
    }

    private fun data(vararg pairs: Pair<String, String>) = Bundle().apply { pairs.forEach { putString(it.first, it.second) } }

    /**
     * Only self-describing events carry an "actionLabel", so other tracked events are dropped.
     * This only works while the handler's settings are a SnowplowTrackingController.
     */
    private fun tracked(service: FirebaseCloudMessagingService) =
        (service.matchNotificationHandler.settings as SnowplowTrackingController).session.tracker.trackedEvents
            .mapNotNull { (it.event as? SelfDescribing)?.payload?.get("actionLabel") }

    private fun open(notification: Notification): MainActivity {
        val intent = shadowOf(notification.contentIntent).savedIntent
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return main
    }

    private fun posted(channel: String) = notifications.allNotifications.filter { it.channelId == channel }

    @Test
    fun aGoalPushIsShownOnTheGoalChannelOnePerIncidentUnderOneSummaryAndOpensTheMatch() {
        val match = "6f1c2a52-4b1e-4d7a-9a43-2d0c1f5e8b10"
        val goal = data(
            "incidentType" to "goal", "eventId" to match, "participantName" to "Nilsen", "elapsedTimeMinutes" to "23",
            "homeTeamName" to "Lillestrøm", "score" to "1 - 0", "awayTeamName" to "Molde",
            "imageUrl" to "http://localhost:8089/www/team-logo.png",
        )
        // Two incidents of one match: the goal and the red card.
        val service = deliver(goal)
        deliver(data("incidentType" to "red_card", "eventId" to match, "affectedTeamName" to "Molde"))

        val channel = manager.getNotificationChannel("fcm_goal_channel")
        assertEquals("Goals", channel.name)
        assertEquals("android.resource://com.pridato.tv2/${R.raw.goalsound}", channel.sound.toString())
        val posted = posted("fcm_goal_channel")
        // Three posts: one notification per incident plus one group summary, counted by its
        // FLAG_GROUP_SUMMARY bit.
        assertEquals(3, posted.size)
        assertEquals(1, posted.count { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 })
        val first = posted.first { it.extras.getString(Notification.EXTRA_TITLE) == "Goal! Nilsen (23')" }
        assertEquals("Lillestrøm 1 - 0 Molde", first.extras.getString(Notification.EXTRA_TEXT))
        // The group key is the match's eventId, which is why both incidents share one summary.
        assertEquals(match, first.group)
        assertNotNull(first.getLargeIcon())
        assertTrue(posted.any { it.extras.getString(Notification.EXTRA_TITLE) == "Red card: Molde " })
        // Each match incident records one "match" label, so two pushes give two labels in order.
        assertEquals(listOf("match", "match"), tracked(service))

        val main = open(first)
        assertEquals(R.id.navigation_live, main.binding.navView.selectedItemId)
        assertTrue(findNavHostChildFragment(main.supportFragmentManager) is VelveLiaFragment)
        // After MainActivity opens the live tab with VelveLiaFragment, it removes "eventId" from
        // its intent, so the match is not handled again.
        assertTrue(!main.intent.hasExtra("eventId"))
    }

    @Test
    fun aMatchPushWhoseEventIdIsNoUuidIsStillShown() {
        // The eventId here is not a UUID, and the second push has no eventId at all. Both must
        // still get a title on the goal channel.
        deliver(data("incidentType" to "kickoff", "eventId" to "m1"))
        deliver(data("incidentType" to "full_time"))

        val titles = posted("fcm_goal_channel").map { it.extras.getString(Notification.EXTRA_TITLE) }
        assertTrue(titles.containsAll(listOf("Kick-off", "Full time")))
    }

    @Test
    fun aChatPushIsShownOnTheChatChannelUnderOneSummaryAndOpensTheMoreTab() {
        val chat = data("from" to "/topics/active-chat-push", "title" to "Match chat", "channelId" to "c1", "description" to "Talk about the match")
        val service = deliver(chat)

        assertEquals("Chats", manager.getNotificationChannel("chatChannelId").name)
        val posted = posted("chatChannelId")
        // One chat message plus its group summary.
        assertEquals(2, posted.size)
        val message = posted.first { it.extras.getString(Notification.EXTRA_TITLE) == "Match chat" }
        assertEquals("Talk about the match", message.extras.getString(Notification.EXTRA_TEXT))
        // The test expects the notification id 13 to be in use after a chat push.
        assertNotNull(notifications.getNotification(13))
        assertEquals(listOf("chat"), tracked(service))
        // a second chat's notification: each tap carries its own chat
        deliver(data("from" to "/topics/active-chat-push", "title" to "Cup chat", "channelId" to "c2"))
        val second = posted("chatChannelId").first { it.extras.getString(Notification.EXTRA_TITLE) == "Cup chat" }
        assertEquals("c2", shadowOf(second.contentIntent).savedIntent.getStringExtra("chatId"))
        assertEquals("c1", shadowOf(message.contentIntent).savedIntent.getStringExtra("chatId"))

        val main = open(message)
        assertEquals(R.id.navigation_more, main.binding.navView.selectedItemId)
    }

    @Test
    fun aNewsPushIsShownOnTheDefaultChannelAndOpensItsLinkInTheNewsTab() {
        val article = "https://www.broadcaster.example/sport/a/1"
        // "gcm.n.*" keys are the messaging library's notification-message fields. With them the
        // push becomes a news notification on the default channel whose tap is an ACTION_VIEW
        // intent for the "url".
        val news = data("gcm.n.e" to "1", "gcm.n.title" to "Transfer news", "gcm.n.body" to "A new striker", "url" to article)
        val service = deliver(news)

        assertEquals("Sportsnyheter", manager.getNotificationChannel("fcm_default_channel").name)
        val shown = posted("fcm_default_channel").single()
        assertEquals("Transfer news", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new striker", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(Intent.ACTION_VIEW, shadowOf(shown.contentIntent).savedIntent.action)
        assertEquals(listOf("news"), tracked(service))

        val main = open(shown)
        assertEquals(R.id.navigation_news, main.binding.navView.selectedItemId)
        assertTrue(findNavHostChildFragment(main.supportFragmentManager) is NewsFragment)
        // The news tab takes the link, and MainActivity then clears the intent data so the link is
        // not opened a second time.
        assertNull(main.intent.data)
    }

    @Test
    fun anUnknownPushIsReportedAndShowsNothing() {
        // The count is taken first because Crashlytics keeps its recorded exceptions across tests.
        // Only the new ones are checked.
        val before = FirebaseCrashlytics.getInstance().recordedExceptions.size
        deliver(data("incidentType" to "corner"))

        assertTrue(notifications.allNotifications.isEmpty())
        val reported = FirebaseCrashlytics.getInstance().recordedExceptions.drop(before)
        // An incidentType the service does not know posts nothing and records exactly one
        // exception with this message.
        assertEquals(listOf("Undefined notification!"), reported.map { it.message })
    }
}
