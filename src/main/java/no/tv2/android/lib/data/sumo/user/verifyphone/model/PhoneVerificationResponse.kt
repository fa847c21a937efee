/*
 * Sealed phone verification result: Success, or Error whose description defaults to null when
 * absent.
 */
package no.tv2.android.lib.data.sumo.user.verifyphone.model

import kotlinx.serialization.Serializable

@Serializable
sealed class PhoneVerificationResponse {
    @Serializable
    object Success : PhoneVerificationResponse()
    @Serializable
    data class Error(val description: String? = null) : PhoneVerificationResponse()
}
