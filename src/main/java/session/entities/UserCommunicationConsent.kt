/*
 * Holds three consent flags for kotlinx.serialization: email, SMS and digital. None has a default,
 * so decoding needs all three present.
 */
package session.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.UserCommunicationConsent")
data class UserCommunicationConsent(
        val email: Boolean,
        val sms: Boolean,
        val digital: Boolean,
)
