/*
 * Loads remote config in the background on start, picks the device settings matching this device,
 * and publishes them as one replayed ConfigUpdate. start checks a force-refresh preference and the
 * time since the last finished load. It then launches a coroutine that initializes FirebaseConfig
 * once, fetches, and reads the "devices" and ad-tracking values. Fetch errors are logged, and the
 * already active or default values are still used. stop cancels the running load.
 */
package config.remote

import androidx.media3.common.util.Util
import app.config.LocalConfig
import player.PlayerConstants
import app.time.Clock2
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import app.logging.Timber

class DefaultConfigController(
	private val localConfig: LocalConfig,
	private val firebaseConfig: FirebaseConfig,
	private val mapper: ConfigMapper,
	private val scope: CoroutineScope,
	private val clock: Clock2,
	private val playerCapabilitiesInterceptor: PlayerConstants,
) : ConfigController {
	/**
	 * With replay 1 and DROP_OLDEST, tryEmit never fails and late collectors receive only the
	 * newest update.
	 */
	private val configUpdates = MutableSharedFlow<ConfigUpdate>(
		replay = 1,
		onBufferOverflow = BufferOverflow.DROP_OLDEST,
	).also { it.keepReplayed() }
	/**
	 * Wall-clock milliseconds of the last finished load; at 0 the first start always passes the
	 * interval check.
	 */
	private var lastFetchTime = 0L
	private var loadJob: Job? = null


	override fun start() {
		val forceRefreshConfigModules =
			localConfig.preferences.value.getBoolean(KEY_MODULES_CONFIG_FORCE_REFRESH, false)
		// Without forcing, a start within FETCH_INTERVAL of the last load returns early; for
		// example, 30 minutes after a load nothing is launched.
		if (!forceRefreshConfigModules) {
			val timeSinceLastFetch = System.currentTimeMillis() - lastFetchTime
			if (timeSinceLastFetch <= FirebaseConfig.FETCH_INTERVAL) {
				return
			}
		}

		loadJob = scope.launch {
			try {
				if (!firebaseConfig.initialized) {
					firebaseConfig.initialize(ConfigDefaults.REMOTE_DEFAULTS)
				}
				firebaseConfig.fetch(forceRefreshConfigModules)
			} catch (e: CancellationException) {
				throw e
			} catch (e: Exception) {
				Timber.e(e)
			}
			val remoteConfig = firebaseConfig.remoteConfig

			val deviceInfo = mapper.deviceInfo
			val devicesJson = remoteConfig.getString("devices")
			val disableTvovAdTracking = remoteConfig.getBoolean("disable_tvov_ad_tracking_vod")

			// Malformed devices JSON yields an empty list, which leads to DeviceConfig.DEFAULT.
			val devices: List<CommunicationConsent2> = try {
				mapper.json.decode(devicesJson, ListSerializer(CommunicationConsent2.serializer()))
			} catch (e: SerializationException) {
				Timber.e(e)
				emptyList()
			}

			val configs = devices.mapTo(ArrayList(devices.size)) {
				// A bad extras string drops only that entry's extras, not the entry itself.
				val extras: Map<String, String>? = it.extrasJson?.let { json ->
					try {
						mapper.json.decode(
							json,
							MapSerializer(String.serializer(), String.serializer())
						)
					} catch (e: Exception) {
						null
					}
				}
				DeviceConfig(
					modelPattern = it.modelPattern,
					versionPattern = it.versionPattern,
					widevineL3 = it.widevineL3,
					filterHd = it.filterHd,
					filterSd = it.filterSd,
					forceHd = it.forceHd,
					playbackFpsLimit = it.playbackFpsLimit,
					maxHeight = it.maxHeight,
					disableTvovAdTracking = it.disableTvovAdTracking,
					uhd = it.uhd,
					allowUpdates = it.allowUpdates,
					enabled = it.enabled,
					debug = it.debug,
					strict = it.strict,
					extras = extras,
				)
			}

			// Order matters: the first entry whose patterns fully match both model and release
			// version wins, and an entry with an invalid regex is skipped.
			val matchingConfig = configs.firstOrNull {
				try {
					val modelPattern = Pattern.compile(it.modelPattern.trim())
					val versionPattern = Pattern.compile(it.versionPattern.trim())
					modelPattern.matcher(deviceInfo.model).matches() && versionPattern.matcher(
						deviceInfo.releaseVersion
					).matches()
				} catch (e: PatternSyntaxException) {
					false
				}
			} ?: DeviceConfig.DEFAULT


			// Measure screen width and height to determine whether device is UHD capable
			val uhd = if (matchingConfig.uhd) {
				val displaySize = Util.getCurrentDisplayModeSize(mapper.playerCapabilities.context)
				// UHD stays on only if the smaller display side is at least 2160: 3840x2160
				// passes, 2560x1440 fails.
				min(
					displaySize.x,
					displaySize.y
				) >= 2160
			} else {
				false
			}
			// copy leaves the matched entry unchanged and replaces only uhd with the measured
			// result.
			val deviceConfig = matchingConfig.copy(uhd = uhd)
			configUpdates.tryEmit(
				ConfigUpdate(
					deviceConfig = deviceConfig,
					disableTvovAdTracking = disableTvovAdTracking
				)
			)
			// Set only when a load runs to the end, so a cancelled load does not delay the next
			// start.
			lastFetchTime = System.currentTimeMillis()
		}

		// Runs right after the launch, not after the load, so a forced refresh applies to one
		// start only.
		localConfig.preferences.value.edit().putBoolean(KEY_MODULES_CONFIG_FORCE_REFRESH, false)
			.apply()
	}

	override fun stop() {
		// Cancels only the most recently launched load.
		loadJob?.cancel()
	}

	companion object {
		private const val KEY_MODULES_CONFIG_FORCE_REFRESH = "KEY_MODULES_CONFIG_FORCE_REFRESH"
	}
}
