package session.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of access the user's subscription gives (from the order info's typeOfAccess).
 */
@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.AccessType")
enum class AccessType {
    SVOD,
    HVOD,
    AVOD,
    NONE
}
