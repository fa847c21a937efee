package session.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's gender as the session keeps it (mapped from the REST model by GenderMapper).
 */
@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.UserGender")
enum class UserGender {
    FEMALE,
    MALE,
    NON_BINARY,
    UNKNOWN
}
