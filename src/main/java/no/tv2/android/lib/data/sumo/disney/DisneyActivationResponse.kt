/*
 * Serializable holder for a single URL string, encoded and decoded through kotlinx serialization.
 */
package no.tv2.android.lib.data.sumo.disney

import kotlinx.serialization.Serializable

@Serializable
data class DisneyActivationResponse(
    val url: String,
)
