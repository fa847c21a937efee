package com.pridato.tv2.braderix.data.dto.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of the reels content API's token request (POST /oauth/token): the client credentials,
 * read from remote config (reels_braderix_client_id, reels_braderix_client_secret) under the
 * config's names endpoint and privacyUrl.
 */
@Serializable
data class AuthenticateRequestEntity(
    @SerialName("client_id")
    val endpoint: String,
    @SerialName("client_secret")
    val privacyUrl: String,
)
