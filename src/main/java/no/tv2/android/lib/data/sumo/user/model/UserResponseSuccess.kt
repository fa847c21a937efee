/*
 * Holds a decoded user profile as a LoginResponse subtype, mapping snake_case and lowercase JSON
 * keys onto Kotlin properties.
 */
package no.tv2.android.lib.data.sumo.user.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON fields decode as empty, zero, false, UNKNOWN or
 * null; the contextual birth date needs an OffsetDateTime serializer registered in the Json
 * module.
 */
@Serializable
data class UserResponseSuccess(
    val id: Int = 0,
    @SerialName("username")
    val userName: String = "",
    @SerialName("firstname")
    val firstName: String = "",
    @SerialName("lastname")
    val lastName: String = "",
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
    val termsUpdateRequired: Boolean = false,
    val myGameTermsUpdateRequired: Boolean = false,
    val amediaPartnerId: String? = null
) : LoginResponse()
