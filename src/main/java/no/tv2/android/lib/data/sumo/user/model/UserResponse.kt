package no.tv2.android.lib.data.sumo.user.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * GET user/: the logged-in platform user. Keys as in UserResponseSuccess; the consent flags come
 * with it here.
 */
@Serializable
data class UserResponse(
    val id: String,
    @SerialName("username")
    val userName: String = "",
    val firstname: String = "",
    val lastname: String = "",
    val email: String = "",
    val mobileNumber: String = "",
    val emailConfirmed: Boolean = false,
    val conditionsAccepted: Boolean = false,
    @SerialName("date_of_birth")
    @Contextual
    val dateOfBirth: OffsetDateTime? = null,
    val gender: Gender = Gender.UNKNOWN,
    @SerialName("targeting_id")
    val targetingId: String = "",
    val targetedAdConsent: Boolean = true,
    val communicationConsent: CommunicationConsent = CommunicationConsent(email = false, sms = false, digital = false),
    val termsUpdateRequired: Boolean = false,
    val myGameTermsUpdateRequired: Boolean = false,
    val termsNeverAccepted: Boolean = false,
    val amediaPartnerId: String? = null,
)
