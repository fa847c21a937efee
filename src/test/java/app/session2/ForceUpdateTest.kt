/*
 * Checks the update decision of ForceUpdateHandler against remote config values read from a
 * properties file named by a system property. When no file is given, the settings that ship with
 * the app are used. Each handler is built through the app component's remote config repository, in
 * the same way the app builds it. The config has to be fetched and then activated before any value
 * is read.
 */
package app.session2

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.bootstrap2.AppComponent
import appcontext.AppContextModule
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

// The launcher's update decision over the remote-config stand-in, built as the app component builds it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForceUpdateTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The property is process-wide, so leaving it set would make later tests read this test's
     * file.
     */
    @After
    fun clearSettingsFile() {
        System.clearProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY)
    }

    /**
     * Passing null sets no property, so the shipped settings apply; any other text is written to a
     * temporary properties file and used instead.
     */
    private fun handlerWithSettings(settings: String?): ForceUpdateHandler {
        if (settings != null) {
            val file = File.createTempFile("remote_config", ".properties").apply { writeText(settings) }
            System.setProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY, file.path)
        }
        // FirebaseApp is set up before the component is built, because the component's remote
        // config depends on it.
        FirebaseApp.initializeApp(context)
        val component = AppComponent(AppContextModule(context))
        val handler = ForceUpdateHandler(context, component.createRemoteConfigRepository())
        // Values are only visible after fetch followed by activate; reading before activate would
        // give the values that were active earlier.
        handler.configClient.fetch()
        handler.configClient.activate()
        return handler
    }

    @Test
    fun builtVersionPassesWithTheShippedSettings() {
        val handler = handlerWithSettings(null)
        assertFalse(handler.isUpdateRequired)
        assertFalse(handler.isUpdateSuggested)
        // Shows that the shipped settings were really loaded, since they supply this value.
        assertEquals("none", handler.configClient.getString("bottom_main_tab_variant"))
    }

    @Test
    fun newerKillSwitchVersionBlocksAndJunkDoesNot() {
        // A kill-switch value of 7.15.0 makes the update required.
        assertTrue(handlerWithSettings("killswitch_app_version=7.15.0\n").isUpdateRequired)
        // A value that is not a version number does not block the app.
        assertFalse(handlerWithSettings("killswitch_app_version=seven\n").isUpdateRequired)
        val suggested = handlerWithSettings("suggested_app_version=8.0\n")
        assertTrue(suggested.isUpdateSuggested)
        // A suggested version alone only suggests an update; it never makes one required.
        assertFalse(suggested.isUpdateRequired)
    }
}
