/*
 * Response model that reads a JSON field named Status with a capital S, and leaves it null when
 * that field is absent.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostStatusResponse(
    @SerialName("Status")
    val status: String? = null,
)
