/*
 * Checks that the match bell does not subscribe when app notifications are off or when the goal
 * channel is blocked. In those cases MainActivity shows a dialog whose positive button opens the
 * app's notification settings. Both cases run one after the other in one test on the same
 * notification manager, so the second case first turns notifications back on and then blocks only
 * the channel. The subscription is checked both through the activity and through the device's
 * push_event collection in Firestore.
 */
package app.obbetra

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import com.pridato.tv2.domain.entities.SubscriptionType
import com.pridato.tv2.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/** The bell's gate: with notifications or the goal channel off, nothing is subscribed. */
@RunWith(RobolectricTestRunner::class)
class PushSubscriptionManagerTest {
    /**
     * StandInServer starts once, before any test in this class and so before the activities below
     * are built.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * Comes from the manifest's Application, so it is the app's own class with its preference
     * storage and device token.
     */
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    private val match = EventSubscriptionMatchData("m-5", subscriptionType = SubscriptionType.MATCH, homeTeamName = "A", awayTeamName = "B")

    /**
     * Builds a fresh MainActivity and idles so that start-up work has run; the match must be
     * reported as not subscribed.
     */
    private fun tapBell(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isMatchSubscribed(match))
        shadowOf(Looper.getMainLooper()).idle()
        // The collection path contains the device token, so the check looks only at this device's
        // push events. Reading .result directly relies on the task having completed during the
        // idle above.
        val pushEvents = FirebaseFirestore.getInstance()
            .collection("prod/fcm/device_data/${app.preferenceStorage.deviceToken}/push_event").get().result
        assertTrue(pushEvents.isEmpty)
        return main
    }

    /**
     * Takes the latest dialog shown and presses its positive button; the intent it starts must
     * carry the app's package name.
     */
    private fun settingsDialogOpensNotificationSettings(main: MainActivity) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(app.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun notificationsOffOrTheGoalChannelBlockedShowTheSettingsDialogInstead() {
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Turns notifications off for the whole app, which is the first way to block the bell.
        shadowOf(notifications).setNotificationsEnabled(false)
        settingsDialogOpensNotificationSettings(tapBell())

        shadowOf(notifications).setNotificationsEnabled(true)
        // With notifications on again, a goal channel created with IMPORTANCE_NONE is blocked on
        // its own, and that is enough to show the dialog.
        notifications.createNotificationChannel(NotificationChannel("fcm_goal_channel", "Goals", NotificationManager.IMPORTANCE_NONE))
        settingsDialogOpensNotificationSettings(tapBell())
    }
}
