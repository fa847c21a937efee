package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * Category for all errors related to read/update of User data
 */
@Serializable
data class UserErrorGeneral(
    val errorCode: UserDataError,
    val description: String?,
)
