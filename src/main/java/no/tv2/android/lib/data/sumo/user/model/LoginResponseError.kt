/*
 * Models a failed login reply as a LoginResponse subtype; every field has a default, so missing
 * keys still decode.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LoginResponseError : LoginResponse() {
    var success: Boolean = false
    var user: Boolean = false
    var error: String = ""
    @SerialName("error_code")
    var errorCode: String? = ""
    var message: String? = ""
}
