package app.notifications

import app.data.api.AppConfig

/**
 * Hands the remote-config repository on to the news and live-centre view models, which read
 * their remote flags from [target].
 */
class TokenRefreshFailureListener(val target: AppConfig)
