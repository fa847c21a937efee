/*
 * Holds the in-app defaults given to Firebase Remote Config before any fetch. Until fetched values
 * are activated, reads of "disable_tvov_ad_tracking_vod" and "devices" return these values.
 * DefaultConfigController passes REMOTE_DEFAULTS to FirebaseConfig.initialize, reads both keys
 * back from remoteConfig and parses the device list itself.
 */
package config.remote

/**
 * A singleton, so the map is built once, on first access.
 */
object ConfigDefaults {

	/**
	 * Values are typed Any because defaults mix types: here one Boolean and one String. The
	 * "devices" string is a JSON array that DefaultConfigController decodes and scans in order. It
	 * takes the first entry whose trimmed model and version both fully match the device as Java
	 * regexes, so "." inside a model matches any character and ".*" as version matches every
	 * release. For example, a "Q22_pub_alt" device matches the last entry on any version. If no
	 * entry matches, DeviceConfig.DEFAULT applies, and undecodable JSON gives an empty list.
	 */
	val REMOTE_DEFAULTS: Map<String, Any> = mapOf(
		"disable_tvov_ad_tracking_vod" to true,
		"devices" to """      [
  {
    "model": "Z301M (P028)",
    "version": "7.0",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "Galaxy J5 (6)",
    "version": "7.1.2",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "Lenovo YT3-X90.",
    "version": "6.0.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "Lenovo YB1-X90.",
    "version": "7.1.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "Lenovo YB-Q501F",
    "version": "6.0.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "SM-T550",
    "version": "7.1.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "SM-T580",
    "version": "7.0",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "SM-T580",
    "version": "8.1.0",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "SM-T585",
    "version": "7.0",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "SM-T800",
    "version": "6.0.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "SM-T820",
    "version": "7.0",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "SM-T820",
    "version": "8.0.0",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "TA-1021",
    "version": "7.1.2",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "SGP771",
    "version": "7.1.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "SGP712",
    "version": "7.1.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "E6553",
    "version": "7.1.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "SGP511",
    "version": "6.0.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "E6653",
    "version": "7.1.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "E5823",
    "version": "7.1.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "F8131",
    "version": "7.1.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "E5603",
    "version": "6.0.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "D5803",
    "version": "6.0.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "D6603",
    "version": "6.0.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "D6503",
    "version": "6.0.1",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "BLA-L29",
    "version": "8.0.0",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "CLT-L29",
    "version": "8.1.0",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "EML-L29",
    "version": "8.1.0",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "MIX",
    "version": "6.0.1 MXB48T",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "Mi Phone",
    "version": "6.0 MRA58K",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "MIX 2",
    "version": "7.1.1 NMF26X",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "GM1913",
    "version": "9",
    "widevine_l3": true,
    "filter_hd": true
  },
  {
    "model": "P10 HD_EEA",
    "version": "9",
    "widevine_l3": true,
    "filter_hd": false
  },
  {
    "model": "Q22_pub_alt",
    "widevine_l3": false,
    "filter_hd": false,
    "version": ".*",
    "playback_fps_limit": 30,
    "allow_updates": false
  }
]"""
	)
}
