/*
 * Phone verification request body; the number serializes as mobile_number, and either the number
 * or the code may be null.
 */
package no.tv2.android.lib.data.sumo.user.verifyphone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneVerificationPost(
    val step: String,
    @SerialName(value = "mobile_number")
    val phoneNumber: String?,
    val code: String?,
)
