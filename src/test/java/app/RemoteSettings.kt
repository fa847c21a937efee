package app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File

/** The remote settings a test runs with, through the Remote Config stand-in's settings file. */
object RemoteSettings {
    /** The app's own settings (assets/remote_config.properties) plus [lines], fetched and activated. */
    fun add(vararg lines: String) {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val file = File.createTempFile("remote_config", ".properties").apply { deleteOnExit() }
        val settings = app.assets.open("remote_config.properties").reader().use { it.readText() }
        file.writeText(settings + lines.joinToString("\n", "\n", "\n"))
        System.setProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY, file.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /** Back to the app's own settings for the next test. */
    fun reset() {
        System.clearProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY)
    }
}
