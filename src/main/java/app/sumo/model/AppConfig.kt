package app.sumo.model

/**
 * Settings the host hands to the platform library (SumoApi.applyConfig).
 */
data class AppConfig(val values: Map<String, String> = emptyMap())
