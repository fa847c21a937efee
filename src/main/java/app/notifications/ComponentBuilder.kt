package app.notifications

import app.data.api.AppConfig

/**
 * Carries the remote-config repository to the web video tab; the view-model factory sets
 * [remoteConfigRepository] before handing the builder on.
 */
class ComponentBuilder {
    lateinit var remoteConfigRepository: AppConfig
}
