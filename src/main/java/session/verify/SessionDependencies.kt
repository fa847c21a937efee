/*
 * Bundles the client info, PIN flow and clock that session verification code reads.
 */
package session.verify

import app.pin.contract.PinFlow
import app.profile.state.ClientInfo
import app.time.Clock

internal class SessionDependencies(
    val appInfoProvider: ClientInfo,
    val sessionManager: PinFlow,
    val clock: Clock,
)
