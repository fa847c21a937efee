package no.tv2.android.lib.radio.epg.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * @property id: Unique id for the channel
 * @property name: Name of the channel
 */
@Serializable
data class Channel(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String,
    @SerialName("program")
    val program: List<Program>,
)
