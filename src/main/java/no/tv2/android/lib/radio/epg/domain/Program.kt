package no.tv2.android.lib.radio.epg.domain

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime

/**
 * @property imgref: Url to the image for the program
 * @property id: Unique id for the program
 * @property title: Name of the program
 * @property start: Start time of the program
 * @property stop: Stop time of the program
 */
@Serializable
data class Program(
    @SerialName("id")
    val id: Long,
    @SerialName("title")
    val title: String,
    @SerialName("start")
    @Contextual
    val start: OffsetDateTime,
    @SerialName("stop")
    @Contextual
    val stop: OffsetDateTime,
    @SerialName("imgref") val imgref: String? = null,
)
