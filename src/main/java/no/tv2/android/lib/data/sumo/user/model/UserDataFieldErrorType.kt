/*
 * Serializable error kinds reported for one user data field.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
enum class UserDataFieldErrorType {
    UNKNOWN_ERROR,
    INVALID,
    ALREADY_USED,
}
