/*
 * Serializable rental record with a content id, an end time and an est flag.
 */
package session.entities

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.OffsetDateTime

@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.Rental")
data class Rental(
    val contentId: String,
    @Contextual val endDate: OffsetDateTime,
    val est: Boolean
)
