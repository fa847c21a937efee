/*
 * Holds how long to wait between user refreshes, in milliseconds, separately for the foreground
 * and the background.
 */
package session

import java.util.concurrent.TimeUnit

data class UserRefreshInterval(val foregroundInMillis: Long,
                               val backgroundInMillis: Long) {

  companion object {
    private val TIMEOUT_REFRESH_USER_SECONDS_FROM_BACKGROUND = TimeUnit.MINUTES.toMillis(1) // 1 minute
    private val TIMEOUT_REFRESH_USER_INFO_SECONDS_IN_FOREGROUND = TimeUnit.MINUTES.toMillis(60L) // 1 hour

    /**
     * By default the foreground interval is 3,600,000 ms, which is one hour, and the background
     * interval is 60,000 ms, which is one minute.
     */
    val DEFAULT = UserRefreshInterval(
        foregroundInMillis = TIMEOUT_REFRESH_USER_INFO_SECONDS_IN_FOREGROUND,
        backgroundInMillis = TIMEOUT_REFRESH_USER_SECONDS_FROM_BACKGROUND)
  }
}
