package app.notifications

import app.data.api.AppConfig
import app.data.api.ConfigProvider

/**
 * Hands one source on to the web view models: the remote-config repository (event web tab, read as
 * [configRepository]) or the news-banner source (news tab, read as [provider]). Reading the other
 * member than the one it was built with throws ClassCastException.
 */
class MeasurementLogger private constructor(private val source: Any) {
    constructor(configRepository: AppConfig) : this(configRepository as Any)

    constructor(provider: ConfigProvider) : this(provider as Any)

    val configRepository: AppConfig
        get() = source as AppConfig

    val provider: ConfigProvider
        get() = source as ConfigProvider
}
