/*
 * Defines the registration request sent as JSON, with account, contact, consent and personal
 * details.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties firstName, lastName and agreement serialize under the keys firstname, lastname and
 * conditionsAccepted.
 */
@Serializable
data class RegisterPost(
    val accountType: AccountType,
    @SerialName("firstname")
    val firstName: String,
    @SerialName("lastname")
    val lastName: String,
    val email: String,
    val password: String,
    val mobileNumber: String,
    @SerialName("conditionsAccepted")
    val agreement: Boolean,
    val communicationConsent: RegisterPostCommunicationConsent,
    val dateOfBirth: String,
    val gender: String,
    val assetId: Long? = null,
)
