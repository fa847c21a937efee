/*
 * Holds one user's profile, consent choices and terms-acceptance flags as a value that
 * kotlinx.serialization can encode and decode.
 */
package session.entities

import java.time.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The format must register a contextual LocalDate serializer, or dateOfBirth fails to serialize;
 * fields with defaults may be missing from input and then take those defaults.
 */
@Serializable
data class UserInfo(
    val id: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val mobileNumber: String,
    val isEmailConfirmed: Boolean,
    @Contextual val dateOfBirth: LocalDate?,
    val gender: UserGender,
    val targetingId: String,
    val targetedAdConsent: Boolean = true,
    val communicationConsent: UserCommunicationConsent? = null,
    val termsUpdateRequired: Boolean = false,
    val myGameTermsUpdateRequired: Boolean = false,
    val termsNeverAccepted: Boolean = false,
    val amediaPartnerId: String? = null,
)
