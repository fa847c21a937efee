package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * Construction always sets all five channels alike, so this type cannot record a different choice
 * per channel.
 */
@Serializable
data class RegisterPostCommunicationConsent(
    val accepted: Boolean
) {
    // Per-channel consents default to the overall acceptance and are not part of equals/copy
    val email: Boolean = accepted
    val facebook: Boolean = accepted
    val google: Boolean = accepted
    val instagram: Boolean = accepted
    val sms: Boolean = accepted
}
