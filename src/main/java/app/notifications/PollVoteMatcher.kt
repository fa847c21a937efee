package app.notifications

import app.data.api.AppConfig

/**
 * Hands the remote-config repository on to the event web tab, which reads the handball tab's root
 * URL from [configRepository].
 */
class PollVoteMatcher(val configRepository: AppConfig)
