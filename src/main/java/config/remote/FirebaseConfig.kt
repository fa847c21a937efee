/*
 * Wraps a separately named Firebase app and its Remote Config. initialize must run before fetch or
 * any read of remoteConfig, because that property is lateinit. fetch then downloads and activates
 * the values.
 */
package config.remote

import android.content.Context
import com.google.firebase.FirebaseOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.google.firebase.ktx.initialize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class FirebaseConfig(private val context: Context) {

	lateinit var remoteConfig: FirebaseRemoteConfig
		private set
	var initialized = false
		private set

	suspend fun fetch(prolong: Boolean = false) {
		awaitTask(
			remoteConfig.fetch(if (prolong) 0L else 3600L)
		)
		// Activation makes the fetched values visible to getString and getBoolean.
		awaitTask(remoteConfig.activate())
	}

	suspend fun initialize(defaults: Map<String, Any>) {
		val options = FirebaseOptions.Builder()
			.setProjectId("YOUR_FIREBASE_PROJECT_ID")
			.setApplicationId("YOUR_FIREBASE_APPLICATION_ID")
			.setApiKey("YOUR_FIREBASE_API_KEY")
			.build()
		Firebase.initialize(context, options, "modules")
		remoteConfig = Firebase.remoteConfig(Firebase.app("modules"))
		awaitTask(remoteConfig.setDefaultsAsync(defaults))
		initialized = true
	}

	companion object {
		/**
		 * One hour in milliseconds, 3,600,000, the same as fetch's default cache age.
		 */
		val FETCH_INTERVAL = 3600L.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
	}
}
