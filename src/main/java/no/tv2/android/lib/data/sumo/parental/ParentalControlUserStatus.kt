/*
 * Models a parental control lookup result: the user's age and whether control is enabled, or an
 * error with an optional HTTP code.
 */
package no.tv2.android.lib.data.sumo.parental

import kotlinx.serialization.Serializable

sealed class ParentalControlUserStatus {
    @Serializable
    data class Success(val age: String, val enabled: Boolean) : ParentalControlUserStatus()

    @Serializable
    data class Error(val errorHttpCode: Int?) : ParentalControlUserStatus()
}
