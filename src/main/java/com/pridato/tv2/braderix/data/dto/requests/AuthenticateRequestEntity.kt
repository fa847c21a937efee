package com.pridato.tv2.braderix.data.dto.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of the content-discovery token request (`POST /oauth/token`): the app's client
 * credentials from remote config.
 */
@Serializable
data class AuthenticateRequestEntity(
    @SerialName("client_id")
    val clientId: String,
    @SerialName("client_secret")
    val clientSecret: String,
    @SerialName("grant_type")
    val grantType: String = "client_credentials",
)
