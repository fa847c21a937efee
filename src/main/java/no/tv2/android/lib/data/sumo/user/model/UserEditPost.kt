/*
 * Serializable set of six user fields, all non-null strings, each with an explicit SerialName key.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserEditPost(
    @SerialName("firstname") val firstName: String,
    @SerialName("lastname") val lastName: String,
    @SerialName("email") val email: String,
    @SerialName("mobileNumber") val mobileNumber: String,
    @SerialName("dateOfBirth") val dateOfBirth: String,
    @SerialName("gender") val gender: String,
)
