package app.notifications

import app.data.api.AppConfig

/**
 * Hands the remote-config repository on to the event web tab, which reads the bottom-tab variant
 * (BOTTOM_MAIN_TAB_VARIANT) from [configRepository].
 */
class RemoteConfigHolder(val configRepository: AppConfig)
