/*
 * Builds the key as sessionCode, a dash, then the clock time in whole seconds; 5,999 ms truncates
 * to 5.
 */
package session.verify

import kotlin.time.Duration.Companion.milliseconds

internal class SessionKeyFunction(
    private val dependencies: SessionDependencies,
) : () -> String {
    override fun invoke(): String =
        "${dependencies.appInfoProvider.sessionCode}-${dependencies.clock.currentTimeMillis().milliseconds.inWholeSeconds}"
}
