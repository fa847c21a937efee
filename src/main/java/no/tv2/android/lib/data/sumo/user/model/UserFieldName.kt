/*
 * Enumerates user form fields, each mapped by @SerialName to the exact JSON string used when
 * encoding or decoding them.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class UserFieldName {
    @SerialName("conditionsAccepted")
    CONDITIONS_ACCEPTED,

    @SerialName("email")
    EMAIL,

    @SerialName("firstname")
    FIRSTNAME,

    @SerialName("lastname")
    LASTNAME,

    /**
     * The serialized text comes from the SerialName, so NEWPASSWORD encodes as newPassword.
     */
    @SerialName("newPassword")
    NEWPASSWORD,

    @SerialName("oldPassword")
    OLDPASSWORD,

    @SerialName("password")
    PASSWORD,

    @SerialName("mobileNumber")
    MOBILE_NUMBER,

    @SerialName("dateOfBirth")
    DATE_OF_BIRTH,

    @SerialName("username")
    USERNAME,
}
