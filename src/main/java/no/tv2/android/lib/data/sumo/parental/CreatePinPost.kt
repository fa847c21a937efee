/*
 * Serializable pair of age and pin strings, whose SerialName keys equal the property names.
 */
package no.tv2.android.lib.data.sumo.parental

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePinPost(
    @SerialName("age")
    val age: String,
    @SerialName("pin")
    val pin: String,
)
