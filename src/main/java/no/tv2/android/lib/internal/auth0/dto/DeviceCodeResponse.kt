package no.tv2.android.lib.internal.auth0.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Auth0 /oauth/device/code reply. */
@Serializable
data class DeviceCodeResponse(
    @SerialName("device_code") val deviceCode: String,
    @SerialName("user_code") val userCode: String,
    @SerialName("verification_uri") val verificationUri: String,
    @SerialName("verification_uri_complete") val verificationUriComplete: String,
    @SerialName("expires_in") val expiresIn: Long,
    @SerialName("interval") val interval: Long,
)
