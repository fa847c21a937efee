package app.notifications

import app.data.api.SettingsSource

/**
 * Holds the device's Firebase sign-in source; its isSyncNeeded tells whether the device is signed
 * in (a Firebase user exists), which the push manager checks before any push call.
 */
class TopicHolder(
    val session: SettingsSource
)
