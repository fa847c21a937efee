package app.notifications

import app.data.api.AppConfig

/**
 * Hands the remote-config repository on to the news, fantasy and Euro web screens (and the main
 * view model), which read their configured URLs and flags from it. The screens read it as
 * [repository] or [config]; both are the same object.
 */
class ConfigRepositoryProvider(val repository: AppConfig) {
    val config: AppConfig
        get() = repository
}
