package no.tv2.android.lib.internal.auth0.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Error body of a device-code token poll (authorization_pending, slow_down, ...). */
@Serializable
data class DevicePollErrorResponse(
    @SerialName("error") val error: String,
    @SerialName("error_description") val errorDescription: String? = null,
)
