/*
 * Bundles the JSON codec, device info and player capabilities that the config controller reads.
 */
package config.remote

import app.device.DeviceInfo2
import jsoncodec.JsonCodec
import player.PlayerCapabilities

class ConfigMapper(
	val json: JsonCodec,
	val deviceInfo: DeviceInfo2,
	val playerCapabilities: PlayerCapabilities,
)
