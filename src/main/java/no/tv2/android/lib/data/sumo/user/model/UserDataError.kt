/*
 * Serializable set of two user data error kinds, an unknown error and an input error.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
enum class UserDataError {
    UNKNOWN_ERROR,
    INPUT_ERROR
}
