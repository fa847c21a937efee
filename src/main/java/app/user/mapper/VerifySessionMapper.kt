/*
 * Converts a session-verification response into a SessionVerification state, keyed on the status
 * string. Every state except Unverified carries the interval before the next check.
 */
package app.user.mapper

import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse
import session.SessionVerification

object VerifySessionMapper {

    fun mapVerifyStatus(verifySessionResponse: VerifySessionResponse): SessionVerification {
        // Matching is exact and case-sensitive. Any status that is not listed, including an empty
        // one, is treated as Authenticated.
        return when (verifySessionResponse.status) {
            "SESSION_NOT_AUTHENTICATED" -> {
                SessionVerification.Unverified
            }
            "TOKEN_APPSTATE_MISMATCH" -> {
                SessionVerification.TokenMismatch(verifySessionResponse.sessionVerifyInterval)
            }
            "STREAMKICKED_SESSION" -> {
                // The comma list is split without trimming. For example, "a,b" gives ["a", "b"],
                // and an empty string gives a single empty id.
                SessionVerification.Kicked(
                    verifySessionResponse.sessionVerifyInterval,
                    verifySessionResponse.kickedClientIds.split(',')
                )
            }
            else -> {
                SessionVerification.Authenticated(verifySessionResponse.sessionVerifyInterval)
            }
        }
    }
}
