package app.notifications

import app.data.api.AppConfig

/**
 * Hands the remote-config repository on to the web screens and the URL helper, which read the
 * configured web-tab settings (betting URL, bottom-tab variant) from [appConfig].
 */
class ConfigRepositoryWrapper(val appConfig: AppConfig)
