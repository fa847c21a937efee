/*
 * Serializable error body holding an error code, optional description and details, usable wherever
 * a LoginResponse is expected.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
internal class UserErrorResponse(
    val details: List<UserDataErrorDetails>,
    val errorCode: UserDataError,
    val description: String?,
) : LoginResponse()
