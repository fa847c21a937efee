/*
 * Serializable request body carrying a mobile number and the link to send by SMS.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class SendSmsWithLinkRequest(
    val mobileNumber: String,
    val link: String,
)
