/*
 * Serializable wrapper holding a single StreamRule, encoded and decoded through
 * kotlinx.serialization.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.data.sumo.playback.model.StreamRule

@Serializable
data class MultipleStreamsFilter(
    val streamRule: StreamRule,
)
