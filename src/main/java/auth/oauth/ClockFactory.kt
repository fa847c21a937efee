package auth.oauth

import app.time.Clock
import javax.inject.Provider

/**
 * Provides the wall clock used to turn expires_in into an absolute expiry.
 */
internal class ClockFactory : Provider<Clock> {
    override fun get(): Clock = Clock.SYSTEM

    object Holder {
        @JvmField
        val INSTANCE = ClockFactory()
    }
}
