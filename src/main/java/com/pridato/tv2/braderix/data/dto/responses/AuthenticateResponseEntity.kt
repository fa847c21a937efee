/*
 * Decodes an authentication reply, reading its JSON key access_token into token.
 */
package com.pridato.tv2.braderix.data.dto.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthenticateResponseEntity(
    @SerialName("access_token")
    val token: String
)
