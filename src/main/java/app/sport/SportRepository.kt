package app.sport

import app.data.api.AppConfig

/**
 * Gives the sport screens the app settings they read (the supported sports and their order).
 * [value] and [config] are the same AppConfig.
 */
class SportRepository(val value: AppConfig) {
    val config: AppConfig
        get() = value
}
