/*
 * Starts LauncherActivity under Robolectric and checks where it leads. The launch helper builds
 * and sets up the activity, then idles the main looper so posted work runs before any assertion.
 * Each test sets its inputs before launch: a remote-config properties file named by a system
 * property, and the onboarding-completed flag in AppPreferences. After each test the property is
 * cleared, so a kill switch does not carry over into the next test.
 */
package com.pridato.tv2.ui.launch

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.onboarding.OnboardingActivity
import com.pridato.tv2.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The launcher as the app runs it: update check, then Main for a returning user or onboarding first. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    @After
    fun clearSettingsFile() {
        // Without this, the kill-switch file would stay in force for later tests in the same JVM.
        System.clearProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY)
    }

    private fun launch(intent: Intent = Intent(app, LauncherActivity::class.java)): LauncherActivity {
        // setup() runs create, start and resume, so the launcher's first decision happens here;
        // idle() then runs what it posted.
        val activity = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun killSwitchAboveTheAppsVersionBlocksEvenAReturningUser() {
        // The property has to be set before launch, because the configuration is read while the
        // activity is set up. The version 99.0 is above the app's own version, so the kill switch
        // applies.
        val file = File.createTempFile("remote_config", ".properties").apply { writeText("killswitch_app_version=99.0\n") }
        System.setProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY, file.path)
        AppPreferences(app).markOnboardingCompleted()
        val activity = launch()

        // The blocking dialog leaves the launcher open and starts no other activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun returningUserGoesToMainWithTheUrlExtraAsItsData() {
        AppPreferences(app).markOnboardingCompleted()
        // The url extra becomes the data URI of the MainActivity intent, and the launcher then
        // finishes.
        val activity = launch(Intent(app, LauncherActivity::class.java).putExtra("url", "https://example.org/a"))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("https://example.org/a", next.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstStartRunsOnboardingAndItsAnswerLeadsToMain() {
        val activity = launch()
        // On a first start onboarding is started for a result, and the launcher waits for that
        // result instead of finishing.
        val onboarding = shadowOf(activity).nextStartedActivityForResult
        assertEquals(OnboardingActivity::class.java.name, onboarding.intent.component!!.className)

        // 11: "Next" on the push step subscribes to sports news, then Main opens
        shadowOf(activity).receiveResult(onboarding.intent, 11, null)
        // the registration runs on Rx's io thread and answers on the main looper
        repeat(100) { if (!activity.isFinishing) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        // Drains every started activity until none is left, because MainActivity need not be the
        // first one started.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }
        assertTrue(MainActivity::class.java.name in started.toList())
        assertTrue(AppPreferences(app).pushForNewsEnabled)
    }
}
