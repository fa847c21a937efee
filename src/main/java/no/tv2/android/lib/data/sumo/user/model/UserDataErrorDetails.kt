/*
 * Serializable pairing of a user field name with its error type and an optional description.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class UserDataErrorDetails(
    val fieldName: UserFieldName,
    val errorCode: UserDataFieldErrorType,
    val description: String?,
)
