/*
 * Holds a decoded session-verify reply whose fields start empty or zero, and are replaced by
 * values present in the JSON.
 */
package no.tv2.android.lib.data.sumo.user.verifysession.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifySessionResponse {
    var status: String = ""

    @SerialName("session_verify_interval")
    var sessionVerifyInterval: Long = 0

    @SerialName("kicked_client_ids")
    var kickedClientIds: String = ""

    /**
     * String values that the status field can be compared against.
     */
    companion object {
        const val STATUS_AUTHENTICATED = "SESSION_AUTHENTICATED"
        const val STATUS_NOT_AUTHENTICATED = "SESSION_NOT_AUTHENTICATED"
        const val STATUS_STREAM_KICKED = "STREAMKICKED_SESSION"

        const val TOKEN_APPSTATE_MISMATCH = "TOKEN_APPSTATE_MISMATCH"
    }
}
