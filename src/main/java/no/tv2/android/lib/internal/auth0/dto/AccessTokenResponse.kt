package no.tv2.android.lib.internal.auth0.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Auth0 /oauth/token reply. */
@Serializable
data class AccessTokenResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("id_token") val idToken: String,
    @SerialName("token_type") val tokenType: String,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("expires_in") val expiresIn: Long,
)
