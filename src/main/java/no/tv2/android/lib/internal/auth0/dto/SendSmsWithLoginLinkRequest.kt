/*
 * Internal kotlinx.serialization request body that pairs a client id and device code with a phone
 * number.
 */
package no.tv2.android.lib.internal.auth0.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class SendSmsWithLoginLinkRequest(
    val clientId: String,

    val deviceCode: String,

    val phoneNumber: String,
)
