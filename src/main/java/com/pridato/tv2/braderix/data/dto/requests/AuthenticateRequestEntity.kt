package com.pridato.tv2.braderix.data.dto.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
<<<<<<< HEAD
 * The body of the content-discovery token request (`POST /oauth/token`): the app's client
 * credentials from remote config.
=======
 * The body of the reels content API's token request (POST /oauth/token): the client credentials,
 * read from remote config (reels_braderix_client_id, reels_braderix_client_secret) under the
 * config's names endpoint and privacyUrl.
>>>>>>> area-g3
 */
@Serializable
data class AuthenticateRequestEntity(
    @SerialName("client_id")
<<<<<<< HEAD
    val clientId: String,
    @SerialName("client_secret")
    val clientSecret: String,
    @SerialName("grant_type")
    val grantType: String = "client_credentials",
=======
    val endpoint: String,
    @SerialName("client_secret")
    val privacyUrl: String,
>>>>>>> area-g3
)
