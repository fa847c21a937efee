package app.notifications

import app.data.api.SettingsSource

/**
 * Only stores the settings source and exposes no members.
 */
class TopicHolder(
    private val topicRepository: SettingsSource
)
